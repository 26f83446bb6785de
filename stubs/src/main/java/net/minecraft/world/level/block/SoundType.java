// Stand-in for Minecraft's net.minecraft.world.level.block.SoundType (host type, not rebuilt).
package net.minecraft.world.level.block;

public class SoundType {
}
