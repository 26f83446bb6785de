// Stand-in for Minecraft's net.minecraft.world.level.levelgen.feature.Feature (host type, not rebuilt).
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;

public abstract class Feature<FC> {
    private final Codec<FC> configuredCodec;

    public Feature(Codec<FC> codec) {
        this.configuredCodec = codec;
    }

    public abstract boolean m_142674_(FeaturePlaceContext<FC> context);

    /** Places the feature at origin, as the game's decoration step does. */
    public boolean m_225028_(FC config, WorldGenLevel level, ChunkGenerator chunkGenerator, RandomSource random, BlockPos origin) {
        // The game first checks origin is writable.
        return this.m_142674_(new FeaturePlaceContext<>(level, chunkGenerator, random, origin, config));
    }
}
