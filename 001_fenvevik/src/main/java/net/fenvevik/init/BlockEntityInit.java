/*
 * Registers three block entity types through a deferred register in the fenvevik namespace, each
 * tied to exactly one block from BlockInit. The builder suppliers call BlockInit's get() only when
 * the registry runs them, so those blocks must already be registered at that point.
 */
package net.fenvevik.init;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.fenvevik.entity.block.ChakraFruitBlockEntity;
import net.fenvevik.entity.custom.BarrierBlockEntity;
import net.fenvevik.entity.jutsu.FireBarrierBlockEntity;

public class BlockEntityInit {

    /**
     * Only collects the suppliers; no block entity type is built until registration runs them.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "fenvevik");

    /**
     * Each type lists a single valid block, so its block entity belongs only to that block. The
     * registry name "fire_barrier_be" is separate from the block's own name.
     */
    public static final RegistryObject<BlockEntityType<FireBarrierBlockEntity>> FIRE_BARRIER_BE =
                BLOCK_ENTITIES.register("fire_barrier_be", () -> BlockEntityType.Builder.m_155273_
                 (FireBarrierBlockEntity::new, new Block[]{BlockInit.FIRE_BARRIER.get()}).m_58966_(null));

    public static final RegistryObject<BlockEntityType<BarrierBlockEntity>> BARRIER_BE =
                BLOCK_ENTITIES.register("barrier_be", () -> BlockEntityType.Builder.m_155273_
                 (BarrierBlockEntity::new, new Block[]{BlockInit.BARRIER.get()}).m_58966_(null));
    
    public static final RegistryObject<BlockEntityType<ChakraFruitBlockEntity>> CHAKRA_FRUIT_BE =
                BLOCK_ENTITIES.register("chakra_fruit_be", () -> BlockEntityType.Builder.m_155273_
                 (ChakraFruitBlockEntity::new, new Block[]{BlockInit.CHAKRA_FRUIT_BLOCK.get()}).m_58966_(null));
}
