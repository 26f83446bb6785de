// Stand-in for Minecraft's net.minecraft.world.level.chunk.LevelChunk (host type, not rebuilt).
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public class LevelChunk extends net.minecraft.world.level.chunk.ChunkAccess {
    public LevelChunk(Level level, ChunkPos pos) {
        super(pos, level);
    }

    public Level m_62953_() {
        return this.level;
    }
}
