// Stand-in for Minecraft's net.minecraft.world.level.NoiseColumn (host type, not rebuilt).
package net.minecraft.world.level;

public class NoiseColumn {
}
