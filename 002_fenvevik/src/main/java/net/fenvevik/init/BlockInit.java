package net.fenvevik.init;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.fenvevik.block.AmaterasuFireBlock;
import net.fenvevik.block.BlockMud;
import net.fenvevik.block.BlockStaticWater;

/**
 * Holds the block registry and a separate item registry; both must be registered on the mod event
 * bus or none of these entries exist.
 */
public class BlockInit {

    // --- REGISTRI ---

    // Registro per i Blocchi fisici
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "fenvevik");
    
    // Registro per gli Item (i blocchi devono avere una versione "Item" per essere presi in mano)
    public static final DeferredRegister<Item> BLOCK_ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "fenvevik");

    // --- 1. DEFINIZIONI DEI BLOCCHI (IL MONDO GIOCO) ---
    // Sono i cubi che vengono piazzati a terra.

    public static final RegistryObject<Block> MUD_BLOCK = BLOCKS.register("mud_block", 
        BlockMud::new
    );

    /**
     * Registered as a block only; with no matching BlockItem it cannot be held or placed from an
     * inventory.
     */
    public static final RegistryObject<Block> STATIC_WATER = BLOCKS.register("static_water", 
        BlockStaticWater::new 
    );

    /**
     * Also block-only, so it exists in the world but has no inventory form.
     */
    public static final RegistryObject<Block> AMATERASU_FIRE = BLOCKS.register("amaterasu_fire", AmaterasuFireBlock::new);
    
    // --- 2. DEFINIZIONI DEGLI OGGETTI (IL MONDO INVENTARIO) ---
    // Necessari per avere il blocco in mano

    public static final RegistryObject<Item> MUD_BLOCK_ITEM = BLOCK_ITEMS.register("mud_block", 
        () -> new BlockItem(MUD_BLOCK.get(), new Item.Properties())
    );
}
