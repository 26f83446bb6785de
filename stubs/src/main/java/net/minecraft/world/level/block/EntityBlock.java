// Stand-in for Minecraft's net.minecraft.world.level.block.EntityBlock (host type, not rebuilt).
package net.minecraft.world.level.block;

public interface EntityBlock {
}
