// Stand-in for Forge's net.minecraftforge.event.level.ChunkEvent (host type, not rebuilt).
package net.minecraftforge.event.level;

public class ChunkEvent extends net.minecraftforge.event.level.LevelEvent {
    private final net.minecraft.world.level.chunk.ChunkAccess chunk;

    /** The chunk's level is the level of a LevelChunk (the only kind of chunk the stand-in loads). */
    public ChunkEvent(net.minecraft.world.level.chunk.ChunkAccess chunk) {
        this(chunk, chunk instanceof net.minecraft.world.level.chunk.LevelChunk levelChunk ? levelChunk.m_62953_() : null);
    }

    public ChunkEvent(net.minecraft.world.level.chunk.ChunkAccess chunk, net.minecraft.world.level.LevelAccessor level) {
        super(level);
        this.chunk = chunk;
    }

    public net.minecraft.world.level.chunk.ChunkAccess getChunk() {
        return this.chunk;
    }

    /** Posted when a chunk is loaded into a level (newChunk: generated just now). */
    public static class Load extends net.minecraftforge.event.level.ChunkEvent {
        private final boolean newChunk;

        public Load(net.minecraft.world.level.chunk.ChunkAccess chunk, boolean newChunk) {
            super(chunk);
            this.newChunk = newChunk;
        }

        public boolean isNewChunk() {
            return this.newChunk;
        }
    }
}
