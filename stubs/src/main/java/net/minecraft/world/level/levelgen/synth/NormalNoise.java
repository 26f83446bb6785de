// Stand-in for Minecraft's net.minecraft.world.level.levelgen.synth.NormalNoise (host type, not rebuilt).
package net.minecraft.world.level.levelgen.synth;

public class NormalNoise {
    /** A noise's settings; the stand-in generates no noise terrain, so none are kept. */
    public static class NoiseParameters {
    }
}
