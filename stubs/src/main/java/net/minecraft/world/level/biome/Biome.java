// Stand-in for Minecraft's net.minecraft.world.level.biome.Biome (host type, not rebuilt).
package net.minecraft.world.level.biome;

public class Biome {
}
