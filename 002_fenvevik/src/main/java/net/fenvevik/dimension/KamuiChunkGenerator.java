package net.fenvevik.dimension;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Random;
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
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;

/**
 * Chunk generator for the Kamui dimension.
 *
 * World design:
 *   - A flat plane of polished diorite at Y=64 (the "floor"), extending infinitely in X/Z.
 *   - Random diorite pillars of varying height (2–16 blocks above floor) are scattered across the plane.
 *   - No other blocks.
 */
public class KamuiChunkGenerator extends ChunkGenerator {

    /**
     * Floor top layer; the two diorite layers below sit at 63 and 62, and pillars start at 65.
     */
    private static final int FLOOR_Y = 64;
    private static final int MIN_PILLAR_H = 2;
    private static final int MAX_PILLAR_H = 16;
    private static final float PILLAR_CHANCE = 0.35f; // fraction of columns with a pillar
    private static final int MAX_PILLAR_SIZE = 4;     // max pillar width in blocks (1–4 wide)

    /**
     * Pillars are built from plain diorite and capped with polished diorite.
     */
    private static final BlockState POLISHED_DIORITE = Blocks.f_50281_.m_49966_();
    private static final BlockState DIORITE = Blocks.f_50228_.m_49966_();

    /**
     * The biome source is the only serialized field, so the codec round-trips through the
     * single-argument constructor.
     */
    public static final Codec<KamuiChunkGenerator> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(BiomeSource.f_47888_.fieldOf("biome_source").forGetter(ChunkGenerator::m_62218_))
                    .apply(instance, KamuiChunkGenerator::new)
    );

    public KamuiChunkGenerator(BiomeSource biomeSource) {
        super(biomeSource);
    }

    @Override
    protected Codec<? extends ChunkGenerator> m_6909_() {
        return CODEC;
    }

    @Override
    public void m_214194_(WorldGenRegion region, StructureManager structureManager, RandomState random, ChunkAccess chunk) {
        // Chunk origin in world block coordinates; pillar blocks are clipped against these bounds.
        int startX = chunk.m_7697_().m_45604_();
        int startZ = chunk.m_7697_().m_45605_();

        // The world seed is mixed into every column hash, so the layout changes with the seed but
        // is reproducible for a given one.
        long seed = region.m_7328_();

        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                int worldX = startX + x;
                int worldZ = startZ + z;

                // Floor: polished diorite at Y=64 over two layers of diorite
                chunk.m_6978_(new BlockPos(worldX, FLOOR_Y, worldZ), POLISHED_DIORITE, false);
                chunk.m_6978_(new BlockPos(worldX, FLOOR_Y - 1, worldZ), DIORITE, false);
                chunk.m_6978_(new BlockPos(worldX, FLOOR_Y - 2, worldZ), DIORITE, false);

                // Pillar placement: deterministic random per (worldX, worldZ)
                long posHash = hashPos(seed, worldX, worldZ);
                Random rng = new Random(posHash);

                // Roughly 35% of columns start a pillar; because pillars are up to 4x4,
                // overlapping ones merge into larger clusters.
                if (rng.nextFloat() < PILLAR_CHANCE) {
                    // Pillar size and height
                    int sizeX = 1 + rng.nextInt(MAX_PILLAR_SIZE);
                    int sizeZ = 1 + rng.nextInt(MAX_PILLAR_SIZE);
                    // Height is uniform in 2..16 inclusive: nextInt(15) yields 0..14, plus 2.
                    int height = MIN_PILLAR_H + rng.nextInt(MAX_PILLAR_H - MIN_PILLAR_H + 1);

                    // Random offset from this column; blocks outside this chunk are skipped in placePillar
                    int offX = rng.nextInt(Math.max(1, MAX_PILLAR_SIZE - sizeX));
                    int offZ = rng.nextInt(Math.max(1, MAX_PILLAR_SIZE - sizeZ));

                    // Pillars started near the chunk's +X/+Z edge spill into the next chunk and
                    // are clipped here, so they appear cut off at the border.
                    placePillar(chunk, worldX + offX, worldZ + offZ, sizeX, sizeZ, height, startX, startZ);
                }
            }
        }
    }

    /**
     * Writes only the blocks that fall inside the current chunk; the rest are dropped, never
     * deferred.
     */
    private void placePillar(ChunkAccess chunk, int worldX, int worldZ, int sizeX, int sizeZ, int height,
                             int chunkStartX, int chunkStartZ) {
        for (int dx = 0; dx < sizeX; dx++) {
            for (int dz = 0; dz < sizeZ; dz++) {
                int lx = (worldX + dx) - chunkStartX;
                int lz = (worldZ + dz) - chunkStartZ;
                if (lx < 0 || lx > 15 || lz < 0 || lz > 15) {
                    continue;
                }
                // The pillar starts one above the floor (Y 65) and its top block at FLOOR_Y +
                // height is polished diorite.
                for (int dy = 1; dy <= height; dy++) {
                    BlockState bs = (dy == height) ? POLISHED_DIORITE : DIORITE;
                    chunk.m_6978_(new BlockPos(chunkStartX + lx, FLOOR_Y + dy, chunkStartZ + lz), bs, false);
                }
            }
        }
    }

    /** Mixes (x,z) with the world seed into a single long hash */
    private long hashPos(long seed, int x, int z) {
        long h = seed;
        h ^= (long) x * 0x9E3779B97F4A7C15L;
        h ^= (long) z * 7809847782465536322L;
        // Standard 64-bit finalizer mixing steps, so neighbouring coordinates give unrelated
        // seeds.
        h = (h ^ (h >>> 30)) * 0xBF58476D1CE4E5B9L;
        h = (h ^ (h >>> 27)) * 0x94D049BB133111EBL;
        h ^= h >>> 31;
        return h;
    }

    @Override
    public void m_213679_(WorldGenRegion region, long seed, RandomState random, BiomeManager biomeManager,
                          StructureManager structureManager, ChunkAccess chunk, GenerationStep.Carving step) {}

    @Override
    public void m_6929_(WorldGenRegion region) {}

    /**
     * Must match the dimension type's height; 384 with minimum -64 covers Y -64 to 319.
     */
    @Override
    public int m_6331_() {
        return 384; // Total Y range: -64 to 319
    }

    @Override
    public CompletableFuture<ChunkAccess> m_213974_(Executor executor, Blender blender, RandomState random, StructureManager structureManager, ChunkAccess chunk) {
        return CompletableFuture.completedFuture(chunk);
    }

    @Override
    public int m_6337_() {
        // There is no fluid fill, so this only reports a value near the bottom.
        return -63; // sea level just above the world bottom
    }

    @Override
    public int m_142062_() {
        return -64;
    }

    /**
     * Ignores pillars: every column reports FLOOR_Y + 1 regardless of heightmap type.
     */
    @Override
    public int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) {
        // Ground surface is the polished diorite floor at FLOOR_Y; return the first air block above it
        return FLOOR_Y + 1;
    }

    @Override
    public NoiseColumn m_214184_(int x, int z, LevelHeightAccessor level, RandomState random) {
        // Empty column; callers sampling terrain from noise see no blocks here.
        return new NoiseColumn(0, new BlockState[0]);
    }

    @Override
    public void m_213600_(List<String> info, RandomState random, BlockPos pos) {}
}
