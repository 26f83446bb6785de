// Stand-in for Minecraft's net.minecraft.world.level.BlockGetter (host type, not rebuilt).
package net.minecraft.world.level;

public interface BlockGetter extends net.minecraft.world.level.LevelHeightAccessor {
}
