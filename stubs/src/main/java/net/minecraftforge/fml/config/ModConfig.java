// Stand-in for Forge's net.minecraftforge.fml.config.ModConfig (host type, not rebuilt).
package net.minecraftforge.fml.config;

/** One registered config: its type, spec and mod. The stand-in keeps values in the spec (no file). */
public class ModConfig {
    public enum Type {
        COMMON,
        CLIENT,
        SERVER;

        public String extension() {
            return this.name().toLowerCase(java.util.Locale.ROOT);
        }
    }

    private final Type type;
    private final net.minecraftforge.common.ForgeConfigSpec spec;
    private final String modId;
    private final String fileName;

    public ModConfig(Type type, net.minecraftforge.common.ForgeConfigSpec spec, String modId, String fileName) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
        this.fileName = fileName;
    }

    public ModConfig(Type type, net.minecraftforge.common.ForgeConfigSpec spec, String modId) {
        this(type, spec, modId, String.format(java.util.Locale.ROOT, "%s-%s.toml", modId, type.extension()));
    }

    public Type getType() {
        return this.type;
    }

    public net.minecraftforge.common.ForgeConfigSpec getSpec() {
        return this.spec;
    }

    public String getModId() {
        return this.modId;
    }

    public String getFileName() {
        return this.fileName;
    }
}
