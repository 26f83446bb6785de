// Stand-in for Minecraft's net.minecraft.world.level.block.BaseEntityBlock (host type, not rebuilt).
package net.minecraft.world.level.block;

public abstract class BaseEntityBlock extends net.minecraft.world.level.block.Block implements net.minecraft.world.level.block.EntityBlock {
}
