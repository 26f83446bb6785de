// Stand-in for Minecraft's net.minecraft.world.level.biome.BiomeSource (host type, not rebuilt).
package net.minecraft.world.level.biome;

public abstract class BiomeSource {
}
