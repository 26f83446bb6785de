// Stand-in for Minecraft's net.minecraft.world.level.chunk.ChunkAccess (host type, not rebuilt).
package net.minecraft.world.level.chunk;

public class ChunkAccess {
}
