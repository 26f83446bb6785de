// Stand-in for Minecraft's net.minecraft.world.level.ChunkPos (host type, not rebuilt).
package net.minecraft.world.level;

public class ChunkPos {
}
