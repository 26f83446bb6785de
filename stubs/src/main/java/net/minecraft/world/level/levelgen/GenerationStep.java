// Stand-in for Minecraft's net.minecraft.world.level.levelgen.GenerationStep (host type, not rebuilt).
package net.minecraft.world.level.levelgen;

public class GenerationStep {
    public enum Carving {
        AIR,
        LIQUID;
    }
}
