// Stand-in for Minecraft's net.minecraft.world.level.chunk.ChunkAccess (host type, not rebuilt).
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** A 16-wide column of a level; the stand-in keeps the blocks in the level, so a chunk is a view of it. */
public class ChunkAccess {
    protected final ChunkPos f_187604_;
    protected final Level level;
    private boolean unsaved = true;

    public ChunkAccess(ChunkPos pos, Level level) {
        this.f_187604_ = pos;
        this.level = level;
    }

    public ChunkPos m_7697_() {
        return this.f_187604_;
    }

    /** True while the chunk has changes (or was just made) that a save has not written yet. */
    public boolean m_6344_() {
        return this.unsaved;
    }

    public void m_8092_(boolean unsaved) {
        this.unsaved = unsaved;
    }

    public BlockState m_8055_(BlockPos pos) {
        return this.level.m_8055_(pos);
    }

    /** Sets the block without neighbour updates, as world generation does; returns the former state. */
    public BlockState m_6978_(BlockPos pos, BlockState state, boolean isMoving) {
        BlockState old = this.level.m_8055_(pos);
        this.level.m_7731_(pos, state, 2 | 16 | (isMoving ? 64 : 0));
        return old;
    }
}
