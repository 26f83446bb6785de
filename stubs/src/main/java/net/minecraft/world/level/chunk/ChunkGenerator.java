// Stand-in for Minecraft's net.minecraft.world.level.chunk.ChunkGenerator (host type, not rebuilt).
package net.minecraft.world.level.chunk;

public abstract class ChunkGenerator {
}
