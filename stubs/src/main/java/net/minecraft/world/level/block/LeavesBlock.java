// Stand-in for Minecraft's net.minecraft.world.level.block.LeavesBlock (host type, not rebuilt).
package net.minecraft.world.level.block;

public class LeavesBlock extends net.minecraft.world.level.block.Block {
}
