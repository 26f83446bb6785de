// Stand-in for Minecraft's net.minecraft.world.level.LevelReader (host type, not rebuilt).
package net.minecraft.world.level;

public interface LevelReader extends net.minecraft.world.level.BlockAndTintGetter {
}
