// Stand-in for Minecraft's net.minecraft.world.level.biome.BiomeManager (host type, not rebuilt).
package net.minecraft.world.level.biome;

public class BiomeManager {
}
