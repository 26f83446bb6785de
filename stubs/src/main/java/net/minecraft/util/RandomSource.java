// Stand-in for Minecraft's net.minecraft.util.RandomSource (host type, not rebuilt).
package net.minecraft.util;

public interface RandomSource {
}
