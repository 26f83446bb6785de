// Stand-in for Minecraft's net.minecraft.world.level.block.DoorBlock (host type, not rebuilt).
package net.minecraft.world.level.block;

public class DoorBlock extends net.minecraft.world.level.block.Block {
}
