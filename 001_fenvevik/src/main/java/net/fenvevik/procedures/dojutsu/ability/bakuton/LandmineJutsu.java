/*
 * Places and runs proximity mines keyed by owner UUID. onStart takes the block the player aims at
 * within place_range() and records it in ACTIVE_MINES, the owner's positions, and MINE_DIMENSIONS,
 * each position's dimension. tickMines walks the mines of the given level's dimension, drops those
 * whose block is gone and detonates each one a non-owner comes near. The two disarm methods and
 * clearMines remove mines without any explosion. All state is static, across every player and
 * dimension.
 */
package net.fenvevik.procedures.dojutsu.ability.bakuton;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.client.handler.MessagesHandler;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class LandmineJutsu extends AbstractJutsuHandler {

    public LandmineJutsu() { super("landmine"); }

    // ── Config ───────────────────────────────────────────────────────────────
    private static double place_range() {
        // Like the other getters here, this is read from ModConfiguration on every call.
        return ModConfiguration.LANDMINE_RANGE.get();
    }
    private static float exploision_power() {
        return ModConfiguration.LANDMINE_POWER.get().floatValue();
    }

    private static double step_raidus() {
        return ModConfiguration.LANDMINE_STEP_RADIUS.get();
    }

    private static double chakra_cost() {
        return ModConfiguration.LANDMINE_CHAKRA_COST.get();
    }

    /** Lightning jutsu keys that disarm landmines. */
    public static final Set<String> LIGHTNING_COUNTERS = Set.of(
            "lightning_beast",
            "lightning_panther",
            "kirin",
            "false_darkness",
            "laser_circus",
            "thunder_cloud_inner_wave",
            "storm_night"
    );

    /** Active mines per player UUID. */
    private static final Map<UUID, Set<BlockPos>> ACTIVE_MINES = new ConcurrentHashMap<>();

    /** Dimension of each active mine per player UUID. */
    private static final Map<UUID, Map<BlockPos, ResourceKey<Level>>> MINE_DIMENSIONS = new ConcurrentHashMap<>();

    /** Last game time at which mines were ticked, per dimension. */
    private static final Map<ResourceKey<Level>, Long> LAST_TICKED = new ConcurrentHashMap<>();

    /** Guards server-side-only tick logic from running twice per Minecraft tick. */
    private static long lastTickedTime = -1;

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return false;
        if (isTechniqueBlocked(player)) return false;

        if (!isFullyLearned(player)) {
            MessagesHandler.displayNotLearnedMessage(player);
            return false;
        }
        if (!consumeChakra(player, chakra_cost())) {
            MessagesHandler.displayNotEnougthChakraMessage(player);
            return false;
        }

        HitResult hit = player.m_19907_(place_range(), 1.0f, false);
        // Only a block hit places a mine, and the mine is the hit block itself.
        if (hit.m_6662_() != HitResult.Type.BLOCK) return false;

        BlockPos targetPos = ((BlockHitResult) hit).m_82425_();

        // Register mine
        ACTIVE_MINES.computeIfAbsent(player.m_20148_(), k -> ConcurrentHashMap.newKeySet()).add(targetPos);
        // The put replaces any earlier entry, so placing again at the same BlockPos from another
        // dimension leaves one mine in the newest dimension.
        MINE_DIMENSIONS.computeIfAbsent(player.m_20148_(), k -> new ConcurrentHashMap<>()).put(targetPos, level.m_46472_());

        // Visual feedback at placement
        if (level instanceof ServerLevel serverLevel) {
            // Particles need a ServerLevel, but the sound below plays either way.
            spawnMineParticles(serverLevel, targetPos);
        }
        level.m_6263_(null,
                targetPos.m_123341_() + 0.5, targetPos.m_123342_() + 1, targetPos.m_123343_() + 0.5,
                SoundEvents.f_11942_, SoundSource.PLAYERS, 0.8f, 0.6f);
        return false;
    }

    // ── Mine trigger ─────────────────────────────────────────────────────────

    /**
     * Removes, without detonating, all mines within the given radius of the explosion center.
     */
    public static void tryDisarmByExplosion(Level level, Vec3 center, float radius) {
        // Radius is rounded up and compared with squared block distance. For example, radius 2.5
        // gives r = 3, removing mines within squared distance 9. This applies to every owner's
        // mines, in any dimension.
        if (!(level instanceof ServerLevel)) return;
        BlockPos centerBlock = BlockPos.m_274446_(center);
        int r = (int) Math.ceil(radius);
        for (Set<BlockPos> mines : ACTIVE_MINES.values()) {
            mines.removeIf(minePos -> minePos.m_123331_(centerBlock) <= r * r);
        }
    }

    /**
     * Checks mine triggers; runs at most once per game tick.
     */
    public static void tickMines(Level level) {
        if (level.f_46443_) return;
        if (level instanceof net.minecraft.server.level.ServerLevel serverLevel) {

            // Game time serves as a once-per-tick guard per dimension when this is called from several places.
            Long lastForDimension = LAST_TICKED.put(serverLevel.m_46472_(), serverLevel.m_46467_());
            // put stores the current time before the comparison. If two calls come at game time
            // 1200, the first sees 1199 or null and runs; the second sees 1200 and returns.
            if (lastForDimension != null && lastForDimension == serverLevel.m_46467_()) return;
            lastTickedTime = serverLevel.m_46467_();

        for (Map.Entry<UUID, Set<BlockPos>> entry : ACTIVE_MINES.entrySet()) {
            UUID ownerUUID = entry.getKey();
            Set<BlockPos> mines = entry.getValue();
            // An owner with no dimension map gets an empty one. dims.get then returns null, the
            // check below fails, and all of that owner's mines are skipped.
            Map<BlockPos, ResourceKey<Level>> dims = MINE_DIMENSIONS.getOrDefault(ownerUUID, Map.of());

            // The concurrent key set's iterator allows it.remove while walking.
            Iterator<BlockPos> it = mines.iterator();
            while (it.hasNext()) {
                BlockPos minePos = it.next();
                // Mines in other dimensions are skipped before any particles or checks.
                if (!serverLevel.m_46472_().equals(dims.get(minePos))) continue;

                // Periodic idle particles every 10 ticks
                if (serverLevel.m_46467_() % 10 == 0) {
                    // Idle particles are spawned before the block check, so a mine whose block has
                    // just gone still shows them on that tick.
                    spawnMineParticles(serverLevel, minePos);
                }

                // The mine is lost once its block is gone
                if (level.m_46859_(minePos)) {
                    it.remove();
                    continue;
                }

                // Entity detection
                List<LivingEntity> entities = level.m_45976_(
                        LivingEntity.class,
                        new AABB(minePos).m_82400_(step_raidus())
                );

                for (LivingEntity entity : entities) {
                    // Only the owner is ignored; any other living entity, whether player or mob,
                    // sets the mine off.
                    if (entity instanceof Player p && p.m_20148_().equals(ownerUUID)) continue;

                    // DETONATION
                    Vec3 mineCenter = Vec3.m_82539_(minePos).m_82520_(0, 1, 0);

                    // TNT interaction so the explosion affects blocks
                    level.m_254849_(
                            null,
                            mineCenter.f_82479_,
                            mineCenter.f_82480_,
                            mineCenter.f_82481_,
                            exploision_power(),
                            Level.ExplosionInteraction.TNT
                    );

                    // The mine is removed right after the blast. break stops the scan, so one mine
                    // explodes once however many entities are near.
                    it.remove();
                    break;
                }
            }
            }
        }
    }

    /** Disarms mines near the impact of a lightning counter jutsu. */
    public static void tryDisarm(Level level, Vec3 hitPos, String jutsuKey) {
        if (!LIGHTNING_COUNTERS.contains(jutsuKey)) return;
        if (level instanceof ServerLevel serverLevel) {
            BlockPos hitBlock = BlockPos.m_274446_(hitPos);
            // Compared with squared distance, so ≤ 9. An offset of (3,0,0) gives 9 and is
            // disarmed; (2,2,2) gives 12 and is kept.
            int disarmRadius = 3; // blocks around the lightning impact

            for (Set<BlockPos> mines : ACTIVE_MINES.values()) {
                // The removeIf predicate also gives feedback, once for each removed mine. It
                // covers every owner and any dimension.
                mines.removeIf(minePos -> {
                    boolean inRange = minePos.m_123331_(hitBlock) <= disarmRadius * disarmRadius;
                    if (inRange) {
                        // Visual and sound feedback for the disarmed mine
                        serverLevel.m_8767_(ParticleTypes.f_175830_,
                                minePos.m_123341_() + 0.5, minePos.m_123342_() + 1, minePos.m_123343_() + 0.5,
                                30, 0.3, 0.3, 0.3, 0.1);
                        level.m_6263_(null, minePos.m_123341_(), minePos.m_123342_(), minePos.m_123343_(),
                                SoundEvents.f_12090_, SoundSource.BLOCKS, 0.5f, 2.0f);
                    }
                    return inRange;
                });
            }
        }
    }

    /**
     * Removes both maps for the owner. Since tickMines walks only ACTIVE_MINES, the owner's mines
     * stop ticking at once.
     */
    public static void clearMines(UUID playerUUID) {
        ACTIVE_MINES.remove(playerUUID);
        MINE_DIMENSIONS.remove(playerUUID);
    }

    private static void spawnMineParticles(net.minecraft.server.level.ServerLevel level, BlockPos pos) {
        // Spawns three particles just above the center of the block's top face, spread a little
        // sideways.
        level.m_8767_(ParticleTypes.f_123744_,
                pos.m_123341_() + 0.5, pos.m_123342_() + 1.05, pos.m_123343_() + 0.5,
                3, 0.1, 0.0, 0.1, 0.01
        );
    }
}
