// Stand-in for Minecraft's net.minecraft.world.level.levelgen.feature.FeaturePlaceContext (host type, not rebuilt).
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;

/**
 * Minecraft's context also carries an optional top-level configured feature; this stub holds only
 * level, generator, random, origin and config.
 */
public class FeaturePlaceContext<FC> {
    private final WorldGenLevel level;
    private final ChunkGenerator chunkGenerator;
    private final RandomSource random;
    private final BlockPos origin;
    private final FC config;

    public FeaturePlaceContext(WorldGenLevel level, ChunkGenerator chunkGenerator, RandomSource random, BlockPos origin, FC config) {
        this.level = level;
        this.chunkGenerator = chunkGenerator;
        this.random = random;
        this.origin = origin;
        this.config = config;
    }

    public WorldGenLevel m_159774_() {
        return this.level;
    }

    public ChunkGenerator m_159775_() {
        return this.chunkGenerator;
    }

    public RandomSource m_225041_() {
        return this.random;
    }

    public BlockPos m_159777_() {
        return this.origin;
    }

    public FC m_159778_() {
        return this.config;
    }
}
