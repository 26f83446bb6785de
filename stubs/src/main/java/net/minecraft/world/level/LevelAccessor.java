// Stand-in for Minecraft's net.minecraft.world.level.LevelAccessor (host type, not rebuilt).
package net.minecraft.world.level;

public interface LevelAccessor extends net.minecraft.world.level.CommonLevelAccessor {
}
