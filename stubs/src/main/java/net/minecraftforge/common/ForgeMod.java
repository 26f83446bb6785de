// Stand-in for Forge's net.minecraftforge.common.ForgeMod (host type, not rebuilt).
package net.minecraftforge.common;

/**
 * Forge's own mod: its attributes are registered under "forge" when the host fires registration.
 * The host constructs it (like the @Mod class) before firing registration.
 */
public class ForgeMod {
    private static final net.minecraftforge.registries.DeferredRegister<net.minecraft.world.entity.ai.attributes.Attribute> ATTRIBUTES = net.minecraftforge.registries.DeferredRegister.create(net.minecraftforge.registries.ForgeRegistries.Keys.ATTRIBUTES, "forge");

    /**
     * Only the two reach attributes are registered here; Forge's mod registers more.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.entity.ai.attributes.Attribute> ENTITY_REACH = ATTRIBUTES.register("entity_reach", () -> new net.minecraft.world.entity.ai.attributes.RangedAttribute("forge.entity_reach", 3.0D, 0.0D, 1024.0D).m_22084_(true));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.entity.ai.attributes.Attribute> BLOCK_REACH = ATTRIBUTES.register("block_reach", () -> new net.minecraft.world.entity.ai.attributes.RangedAttribute("forge.block_reach", 4.5D, 0.0D, 1024.0D).m_22084_(true));

    public ForgeMod() {
        ATTRIBUTES.register(net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext.get().getModEventBus());
    }
}
