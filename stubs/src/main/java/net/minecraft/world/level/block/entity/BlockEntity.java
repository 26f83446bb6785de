// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BlockEntity (host type, not rebuilt).
package net.minecraft.world.level.block.entity;

public abstract class BlockEntity {
}
