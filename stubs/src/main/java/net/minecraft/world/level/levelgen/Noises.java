// Stand-in for Minecraft's net.minecraft.world.level.levelgen.Noises (host type, not rebuilt).
package net.minecraft.world.level.levelgen;

public class Noises {
}
