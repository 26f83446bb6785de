// Stand-in for Minecraft's net.minecraft.world.level.block.SlabBlock (host type, not rebuilt).
package net.minecraft.world.level.block;

public class SlabBlock extends net.minecraft.world.level.block.Block {
}
