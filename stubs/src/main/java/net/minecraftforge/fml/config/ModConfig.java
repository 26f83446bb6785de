// Stand-in for Forge's net.minecraftforge.fml.config.ModConfig (host type, not rebuilt).
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type {
        ;
    }
}
