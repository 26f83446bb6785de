// Stand-in for Minecraft's net.minecraft.world.level.BlockAndTintGetter (host type, not rebuilt).
package net.minecraft.world.level;

/**
 * No tint methods.
 */
public interface BlockAndTintGetter extends net.minecraft.world.level.BlockGetter {
}
