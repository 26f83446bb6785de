// Stand-in for Minecraft's net.minecraft.world.level.chunk.LevelChunk (host type, not rebuilt).
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public class LevelChunk extends net.minecraft.world.level.chunk.ChunkAccess {
    private boolean loaded;

    public LevelChunk(Level level, ChunkPos pos) {
        super(pos, level);
    }

    /**
     * Host side (the chunk map's part): the chunk loads into its level; the first time, Forge's ChunkEvent.Load is
     * posted. The stand-in neither unloads nor saves chunks, so a chunk loads once, as a new one.
     */
    public void load() {
        if (!this.loaded) {
            this.loaded = true;
            net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.level.ChunkEvent.Load(this, true));
        }
    }

    public Level m_62953_() {
        return this.level;
    }
}
