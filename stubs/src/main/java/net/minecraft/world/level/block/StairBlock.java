// Stand-in for Minecraft's net.minecraft.world.level.block.StairBlock (host type, not rebuilt).
package net.minecraft.world.level.block;

public class StairBlock extends net.minecraft.world.level.block.Block {
}
