// Stand-in for Minecraft's net.minecraft.world.level.block.RotatedPillarBlock (host type, not rebuilt).
package net.minecraft.world.level.block;

public class RotatedPillarBlock extends net.minecraft.world.level.block.Block {
}
