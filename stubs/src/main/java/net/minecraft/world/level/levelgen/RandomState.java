// Stand-in for Minecraft's net.minecraft.world.level.levelgen.RandomState (host type, not rebuilt).
package net.minecraft.world.level.levelgen;

public class RandomState {
}
