/*
 * Declares the mod's blocks in one deferred register and their block items in another, both in the
 * fenvevik namespace. Entries are suppliers run at registration time rather than when the class
 * loads. Only the mud block gets an item here.
 */
package net.fenvevik.init;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.fenvevik.block.AmaterasuFireBlock;
import net.fenvevik.block.BarrierBlock;
import net.fenvevik.block.BlockMud;
import net.fenvevik.block.BlockStaticWater;
import net.fenvevik.block.ChakraFruitBlock;
import net.fenvevik.block.FireBarrierBlock;

public class BlockInit {

    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "fenvevik");

    public static final DeferredRegister<Item> BLOCK_ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "fenvevik");

    public static final RegistryObject<Block> MUD_BLOCK = BLOCKS.register("mud_block", BlockMud::new);
    public static final RegistryObject<Block> STATIC_WATER = BLOCKS.register("static_water", BlockStaticWater::new);
    public static final RegistryObject<Block> FIRE_BARRIER = BLOCKS.register("fire_barrier", FireBarrierBlock::new);

    /**
     * Unlike the others, BARRIER builds its properties inline; the pair -1.0F and 3600000.0F
     * matches the values vanilla gives bedrock, which leaves the block unbreakable by normal
     * mining.
     */
    public static final RegistryObject<Block> BARRIER = BLOCKS.register( "barrier",
            () -> new BarrierBlock(BlockBehaviour.Properties.m_284310_().m_60913_(-1.0F, 3600000.0F).m_222994_().m_60910_()));

    /**
     * Reusing the name "mud_block" is allowed because blocks and items live in separate
     * registries. MUD_BLOCK.get() sits inside the supplier because blocks register before items,
     * and calling get() while the class loads would fail.
     */
    public static final RegistryObject<Item> MUD_BLOCK_ITEM = BLOCK_ITEMS.register("mud_block", () -> new BlockItem(MUD_BLOCK.get(), new Item.Properties()));

    /**
     * AMATERASU_FIRE and CHAKRA_FRUIT_BLOCK have no entry in BLOCK_ITEMS, so this class gives
     * neither of them an item form.
     */
    public static final RegistryObject<Block> AMATERASU_FIRE = BLOCKS.register("amaterasu_fire", AmaterasuFireBlock::new);
    public static final RegistryObject<Block> CHAKRA_FRUIT_BLOCK = BLOCKS.register("chakra_fruit_block", ChakraFruitBlock::new);
}
