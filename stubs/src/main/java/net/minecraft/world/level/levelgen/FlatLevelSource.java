// Stand-in for Minecraft's net.minecraft.world.level.levelgen.FlatLevelSource (host type, not rebuilt).
package net.minecraft.world.level.levelgen;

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
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.blending.Blender;

/**
 * The superflat generator: every column is the same stack of layers from the bottom of the world
 * up. The stand-in's layers are bedrock, stone, three dirt and grass on top, so the ground's top
 * block is at y 63 and one stands at y 64.
 */
public class FlatLevelSource extends ChunkGenerator {
    /**
     * This stub's codec writes an empty map and decodes to the fixed layer stack whatever the
     * data, while Minecraft's codec carries the flat generator settings.
     */
    private static final Codec<FlatLevelSource> CODEC = new Codec<FlatLevelSource>() {
        @Override
        public Object encode(FlatLevelSource value) {
            return new java.util.LinkedHashMap<String, Object>();
        }

        @Override
        public FlatLevelSource decode(Object data) {
            return new FlatLevelSource();
        }
    };
    private static final int MIN_Y = -64;
    private final BlockState[] layers;

    public FlatLevelSource() {
        super(new BiomeSource() {
        });
        this.layers = new BlockState[64 - MIN_Y];
        for (int i = 0; i < this.layers.length; i++) {
            int y = MIN_Y + i;
            this.layers[i] = y == MIN_Y ? Blocks.f_50752_.m_49966_()
                    : y < 60 ? Blocks.f_50069_.m_49966_()
                    : y < 63 ? Blocks.f_50493_.m_49966_()
                    : Blocks.f_50440_.m_49966_();
        }
    }

    @Override
    protected Codec<? extends ChunkGenerator> m_6909_() {
        return CODEC;
    }

    /**
     * Unlike Minecraft, this stub does not update the chunk's heightmaps while filling the layers.
     */
    @Override
    public CompletableFuture<ChunkAccess> m_213974_(Executor executor, Blender blender, RandomState random, StructureManager structureManager, ChunkAccess chunk) {
        int x0 = chunk.m_7697_().m_45604_();
        int z0 = chunk.m_7697_().m_45605_();
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int i = 0; i < this.layers.length; i++) {
            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) {
                    chunk.m_6978_(pos.m_122178_(x0 + x, MIN_Y + i, z0 + z), this.layers[i], false);
                }
            }
        }
        return CompletableFuture.completedFuture(chunk);
    }

    @Override
    public void m_213679_(WorldGenRegion region, long seed, RandomState random, BiomeManager biomeManager, StructureManager structureManager, ChunkAccess chunk, GenerationStep.Carving step) {
    }

    @Override
    public void m_214194_(WorldGenRegion region, StructureManager structureManager, RandomState random, ChunkAccess chunk) {
    }

    @Override
    public void m_6929_(WorldGenRegion region) {
    }

    @Override
    public int m_6331_() {
        return 384;
    }

    @Override
    public int m_6337_() {
        return -63;
    }

    @Override
    public int m_142062_() {
        return MIN_Y;
    }

    @Override
    public int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) {
        for (int i = this.layers.length - 1; i >= 0; i--) {
            if (type.m_64299_().test(this.layers[i])) return MIN_Y + i + 1;
        }
        return level.m_141937_();
    }

    @Override
    public NoiseColumn m_214184_(int x, int z, LevelHeightAccessor level, RandomState random) {
        return new NoiseColumn(MIN_Y, this.layers.clone());
    }

    @Override
    public void m_213600_(List<String> info, RandomState random, BlockPos pos) {
    }
}
