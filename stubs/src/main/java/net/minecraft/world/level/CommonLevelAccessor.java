// Stand-in for Minecraft's net.minecraft.world.level.CommonLevelAccessor (host type, not rebuilt).
package net.minecraft.world.level;

public interface CommonLevelAccessor extends net.minecraft.world.level.LevelReader {
}
