// Stand-in for Minecraft's net.minecraft.server.level.WorldGenRegion (host type, not rebuilt).
package net.minecraft.server.level;

import java.util.Collections;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

/** The part of a server level that world generation works on; the stand-in reads and writes the level itself. */
public class WorldGenRegion implements net.minecraft.world.level.WorldGenLevel {
    private final ServerLevel level;

    public WorldGenRegion(ServerLevel level) {
        this.level = level;
    }

    @Override
    public long m_7328_() {
        return this.level.m_7328_();
    }

    /** World generation sees no players. */
    @Override
    public List<? extends Player> m_6907_() {
        return Collections.emptyList();
    }

    /**
     * Vanilla gives the region its own random source, seeded from its centre chunk; this stub
     * hands out the level's random.
     */
    @Override
    public RandomSource m_213780_() {
        return this.level.m_213780_();
    }

    /**
     * Vanilla refuses writes outside the region's writable chunks; this stub passes every write
     * straight to the level, wherever it lies.
     */
    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        return this.level.m_7731_(pos, state, flags);
    }

    @Nullable
    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return this.level.m_7702_(pos);
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return this.level.m_8055_(pos);
    }

    @Override
    public FluidState m_6425_(BlockPos pos) {
        return this.level.m_6425_(pos);
    }

    @Override
    public int m_141928_() {
        return this.level.m_141928_();
    }

    @Override
    public int m_141937_() {
        return this.level.m_141937_();
    }
}
