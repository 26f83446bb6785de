// Stand-in for Minecraft's net.minecraft.world.level.block.LiquidBlock (host type, not rebuilt).
package net.minecraft.world.level.block;

public class LiquidBlock extends net.minecraft.world.level.block.Block {
}
