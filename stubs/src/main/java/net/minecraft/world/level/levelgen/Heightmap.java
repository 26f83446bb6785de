// Stand-in for Minecraft's net.minecraft.world.level.levelgen.Heightmap (host type, not rebuilt).
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types {
        ;
    }
}
