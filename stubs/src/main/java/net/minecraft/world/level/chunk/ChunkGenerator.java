// Stand-in for Minecraft's net.minecraft.world.level.chunk.ChunkGenerator (host type, not rebuilt).
package net.minecraft.world.level.chunk;

import com.mojang.serialization.Codec;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;

public abstract class ChunkGenerator {
    protected final BiomeSource f_62137_;

    public ChunkGenerator(BiomeSource biomeSource) {
        this.f_62137_ = biomeSource;
    }

    protected abstract Codec<? extends ChunkGenerator> m_6909_();

    public BiomeSource m_62218_() {
        return this.f_62137_;
    }

    public abstract void m_213679_(WorldGenRegion region, long seed, RandomState random, BiomeManager biomeManager, StructureManager structureManager, ChunkAccess chunk, GenerationStep.Carving step);

    public abstract void m_214194_(WorldGenRegion region, StructureManager structureManager, RandomState random, ChunkAccess chunk);

    public abstract void m_6929_(WorldGenRegion region);

    public abstract int m_6331_();

    public abstract CompletableFuture<ChunkAccess> m_213974_(Executor executor, Blender blender, RandomState random, StructureManager structureManager, ChunkAccess chunk);

    public abstract int m_6337_();

    public abstract int m_142062_();

    public abstract int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random);

    public abstract NoiseColumn m_214184_(int x, int z, LevelHeightAccessor level, RandomState random);

    public abstract void m_213600_(List<String> info, RandomState random, BlockPos pos);
}
