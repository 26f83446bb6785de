// Stand-in for Minecraft's net.minecraft.world.level.ClipContext (host type, not rebuilt).
package net.minecraft.world.level;

public class ClipContext {
    public enum Block {
        ;
    }
    public enum Fluid {
        ;
    }
}
