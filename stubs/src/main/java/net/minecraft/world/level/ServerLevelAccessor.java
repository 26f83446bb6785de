// Stand-in for Minecraft's net.minecraft.world.level.ServerLevelAccessor (host type, not rebuilt).
package net.minecraft.world.level;

public interface ServerLevelAccessor extends net.minecraft.world.level.LevelAccessor {
}
