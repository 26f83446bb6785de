// Stand-in for Forge's net.minecraftforge.fml.ModLoadingContext (host type, not rebuilt).
package net.minecraftforge.fml;

/** The stand-in loads one mod; its id is the one the host read from mods.toml (setActiveModId). */
public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    private final java.util.List<net.minecraftforge.fml.config.ModConfig> configs = new java.util.ArrayList<>();
    private String activeModId = "minecraft";

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public void setActiveModId(String modId) {
        this.activeModId = modId;
    }

    public String getActiveNamespace() {
        return this.activeModId;
    }

    public void registerConfig(net.minecraftforge.fml.config.ModConfig.Type type, net.minecraftforge.common.ForgeConfigSpec spec) {
        this.configs.add(new net.minecraftforge.fml.config.ModConfig(type, spec, this.activeModId));
    }

    public void registerConfig(net.minecraftforge.fml.config.ModConfig.Type type, net.minecraftforge.common.ForgeConfigSpec spec, String fileName) {
        this.configs.add(new net.minecraftforge.fml.config.ModConfig(type, spec, this.activeModId, fileName));
    }

    /** The configs registered so far, in order. */
    public java.util.List<net.minecraftforge.fml.config.ModConfig> getConfigs() {
        return java.util.Collections.unmodifiableList(this.configs);
    }
}
