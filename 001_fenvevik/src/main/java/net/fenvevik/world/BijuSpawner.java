/*
 * Spawns one of nine mob types from EntityInit in chunks loaded on a server level far from the
 * world origin. Each type appears only while BijuWorldData does not yet mark it as spawned.
 * onChunkLoad passes each load through the m_6344_ check, the shared timerForSpawn counter, a ring
 * 30000 to 40000 from the origin and a random roll. It then queues a TickTask that calls
 * trySpawnBiju. trySpawnBiju picks a random unused key from biju_1 to biju_9, maps it through
 * getBijuEntityType, places the mob on the surface and records the key.
 */
package net.fenvevik.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.fenvevik.init.EntityInit;
import net.fenvevik.world.worlddata.BijuWorldData;

@Mod.EventBusSubscriber(modid = "fenvevik")
public class BijuSpawner {

    /**
     * The squared forms below let onChunkLoad test the ring without a square root.
     */
    private static final double MIN_DIST = 30000.0D;
    private static final double MAX_DIST = 40000.0D;
    private static final double MIN_DIST_SQ = MIN_DIST * MIN_DIST;
    private static final double MAX_DIST_SQ = MAX_DIST * MAX_DIST;
    /**
     * onChunkLoad goes past this point only when the value is zero or less; the field is public
     * and mutable, and nothing in this class changes it.
     */
    public static int timerForSpawn = 24000;
    // Random spawn chance (lower = rarer)
    private static final float SPAWN_CHANCE = 0.001F;

    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (!event.getChunk().m_6344_()) return;

        if (timerForSpawn > 0) {
            return;
        }
     
        ChunkPos chunkPos = event.getChunk().m_7697_();
        int centerX = chunkPos.m_151390_();
        int centerZ = chunkPos.m_151393_();
        // The values are cast before multiplying because 40000 on both axes sums to 3.2e9, past
        // int's 2147483647. The ring includes its edges, so (30000, 0) gives 9.0e8, which equals
        // MIN_DIST_SQ and passes.
        double distanceSq = (double) centerX * centerX + (double) centerZ * centerZ;
        if (distanceSq < MIN_DIST_SQ || distanceSq > MAX_DIST_SQ) {
            return;
        }

        RandomSource random = level.m_213780_();
        if (random.m_188501_() >= SPAWN_CHANCE) return;

		// The spawn does not happen inside the load event. It is wrapped in a TickTask stamped one
		// past the server's m_129921_ value and handed to m_6937_, and it carries this same
		// RandomSource.
		level.m_7654_().m_6937_(new TickTask(level.m_7654_().m_129921_()+1, () -> trySpawnBiju(level,
                centerX, centerZ, random)));
    }

    private static void trySpawnBiju(ServerLevel level, int x, int z, RandomSource random) {
        BijuWorldData data = BijuWorldData.get(level);
        // For example, if biju_1 through biju_8 are marked, the list holds only 9; if all nine are
        // marked, the method returns without spawning.
        List<Integer> availableBijuIndexes = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            if (!data.isBijuSpawned("biju_" + i)) {
                availableBijuIndexes.add(i);
            }
        }
        if (availableBijuIndexes.isEmpty()) return;
        // Pick a random biju to spawn
        int chosenIndex = availableBijuIndexes.get(random.m_188503_(availableBijuIndexes.size()));
        String bijuKey = "biju_" + chosenIndex;
        int y = level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z);
        BlockPos spawnPos = new BlockPos(x, y, z);
        EntityType<? extends Mob> entityType = getBijuEntityType(chosenIndex);
        if (entityType == null) return;

        // Spawn the entity at the surface and mark it as spawned
        Mob bijuEntity = entityType.m_20615_(level);
        if (bijuEntity != null) {
            // Adding 0.5 centres the mob in the block column, and the random value times 360
            // becomes its yaw.
            bijuEntity.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5, random.m_188501_() * 360.0F, 0.0F);
            bijuEntity.m_21530_();
            level.m_7967_(bijuEntity);
            // The key is marked only after the mob is added, so a null from m_20615_ leaves it
            // free for a later attempt.
            data.setBijuSpawned(bijuKey, true);
        }
    }

    /**
     * Indexes 1 to 9 each map to one registered type, and any other index gives null, which
     * trySpawnBiju treats as no spawn.
     */
    private static EntityType<? extends Mob> getBijuEntityType(int index) {
        switch (index) {
            case 1: return EntityInit.SHUKAKU.get();
            case 2: return EntityInit.MATATABI.get();
            case 3: return EntityInit.ISOBU.get();
            case 4: return EntityInit.SONGOKU.get();
            case 5: return EntityInit.KOKUO.get();
            case 6: return EntityInit.SAIKEN.get();
            case 7: return EntityInit.CHOMEI.get();
            case 8: return EntityInit.GYUKI.get();
            case 9: return EntityInit.KURAMA.get();
            default: return null;
        }
    }
}
