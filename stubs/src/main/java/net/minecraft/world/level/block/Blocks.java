// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks (host type, not rebuilt).
package net.minecraft.world.level.block;

public class Blocks {
}
