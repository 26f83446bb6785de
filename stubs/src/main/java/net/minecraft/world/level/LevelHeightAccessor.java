// Stand-in for Minecraft's net.minecraft.world.level.LevelHeightAccessor (host type, not rebuilt).
package net.minecraft.world.level;

public interface LevelHeightAccessor {
}
