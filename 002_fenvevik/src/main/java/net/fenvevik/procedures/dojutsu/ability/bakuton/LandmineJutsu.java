package net.fenvevik.procedures.dojutsu.ability.bakuton;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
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
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Bakuton: Landmine
 *
 * The user plants a hidden mine on the targeted block.
 * Any living entity other than the mine's owner that comes close to the mine
 * sets it off. Lightning jutsu listed in LIGHTNING_COUNTERS can disarm mines.
 */
public class LandmineJutsu extends AbstractJutsuHandler {

    public LandmineJutsu() { super("landmine"); }

    /**
     * Set of jutsu key names that count as "controlling lightning."
     *
     * Any of these jutsu disarms mines near its impact point (see tryDisarm).
     */
    public static final Set<String> LIGHTNING_COUNTERS = Set.of(
        "lightning_beast", "lightning_panther", "kirin",
        "false_darkness", "laser_circus", "thunder_cloud_inner_wave",
        "storm_night"
    );

    // ── Mine storage ─────────────────────────────────────────────────────────

    /**
     * Active mines.
     * Key: player UUID of mine placer, Value: set of block positions with bakuton mines
     */
    private static final Map<UUID, Set<BlockPos>> ACTIVE_MINES = new ConcurrentHashMap<>();

    /** Level each mine was planted in, per owner and position. */
    private static final Map<UUID, Map<BlockPos, ResourceKey<Level>>> MINE_LEVELS = new ConcurrentHashMap<>();

    // World time of the most recent tickMines() call.
    private static long lastTickedTime = -1L;

    /** World time of the most recent tickMines() call per level — guards against double-ticking. */
    private static final Map<ResourceKey<Level>, Long> LAST_TICKED_TIMES = new ConcurrentHashMap<>();

    /** Maximum distance (blocks) a mine can be planted ahead of the player */
    private static final double PLACE_RANGE = 16.0;

    /** Explosion power for a triggered mine */
    private static final float  EXPLOSION_POWER    = 4.0f;

    /** Distance (blocks) around the mine block within which an entity triggers it */
    private static final double STEP_RADIUS        = 1.0;

    /** Chakra cost to place one mine */
    private static final double CHAKRA_REQUEST     = 150.0;

    // ── Activation ───────────────────────────────────────────────────────────

    /**
     * Place a mine at the targeted block position
     *
     * Instant cast: raycasts from the player's eye, plants a mine at the hit
     * block, spawns particles, and consumes chakra.
     * No marker entity is spawned — the mine is stored in the ACTIVE_MINES map
     * and detected by tickMines().
     *
     * Exit conditions:
     *  - Player is on the client side
     *  - Player has not fully unlocked this jutsu (simple UI message)
     *  - Player doesn't have enough chakra to start the jutsu (simple UI message)
     *  - Player doesn't have a loaded target in range (PLACE_RANGE)
     */
    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        // Client-side calls return before any check, so chakra is only ever consumed on the
        // server.
        if (level.f_46443_) { return false; }
        if (!isFullyLearned(player)) {
            player.m_5661_(
                Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        // Chakra is spent before the raycast, so a cast that hits air or an entity still costs the
        // full amount.
        if (!consumeChakra(player, CHAKRA_REQUEST)) {
            player.m_5661_(
                Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
            return false;
        }

        // Raycast for a block target; for the user to actually place a mine the target should be within the enviroment,
        // not a mob or player.
        HitResult hit = player.m_19907_(PLACE_RANGE, 1.0f, false);
        // Only a block hit plants a mine; an entity or miss result returns here with the chakra
        // already gone.
        if (hit.m_6662_() != HitResult.Type.BLOCK) {
            return false;
        }

        BlockHitResult blockHit = (BlockHitResult) hit;
        // The mine is stored at the hit block itself, not the air above it, so the block-is-air
        // check in tickMines tests this position.
        BlockPos targetPos = blockHit.m_82425_();

        // Store a mine at the targeted position, tied to the owner's UUID
        ACTIVE_MINES.computeIfAbsent(player.m_20148_(), k -> ConcurrentHashMap.newKeySet())
            .add(targetPos);
        MINE_LEVELS.computeIfAbsent(player.m_20148_(), k -> new ConcurrentHashMap<>())
            .put(targetPos, level.m_46472_());

        // Spawn inert mine particles
        if (level instanceof ServerLevel serverLevel) {
            spawnMineParticles(serverLevel, targetPos);
        }

        // Play sound
        level.m_6263_(null, targetPos.m_123341_() + 0.5, targetPos.m_123342_() + 1.0, targetPos.m_123343_() + 0.5,
            SoundEvents.f_11942_, SoundSource.PLAYERS, 0.8f, 0.6f);

        // Always false, so the handler never enters a hold or tick phase; the cast is complete in
        // this one call.
        return false;
    }

    /**
     * Removes every mine within the blast radius of an explosion, without
     * detonating it.
     *
     * @param level  the server level
     * @param center the center of the blast
     * @param radius the blast radius in blocks
     */
    public static void tryDisarmByExplosion(Level level, Vec3 center, float radius) {
        if (!(level instanceof ServerLevel serverLevel)) { return; }
        BlockPos centerBlock = BlockPos.m_274446_(center);
        // The radius is rounded up, so a radius of 2.5 clears mines up to 3 blocks away (distance
        // squared 9 or less).
        int r = (int) Math.ceil(radius);
        for (Set<BlockPos> mines : ACTIVE_MINES.values()) {
            // Every owner's set is scanned, so explosions clear mines regardless of who planted
            // them; emptied sets stay in the map.
            mines.removeIf(minePos -> {
                double distSq = minePos.m_123331_(centerBlock);
                if (distSq <= r * r) {
                    return true;
                }
                return false;
            });
        }
    }

    @Override public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}
    @Override public void onRelease(Level level, Player player, ItemStack stack) {}
    @Override public int getDuration() { return 1; }

    // ── Logic ────────────────────────────────────────────────────────────────────

    /**
     * Called every server tick.
     * Checks all active mines for nearby entities other than the owner and triggers detonation.
     *
     * Mines are one-shot: once triggered the mine is removed from ACTIVE_MINES.
     *
     * @param level the current level
     */
    public static void tickMines(Level level) {
        // Mines live in one static map shared by all levels; each mine is checked only in the
        // level it was planted in.
        if (level.f_46443_) { return; }
        if (!(level instanceof ServerLevel serverLevel)) { return; }

        // Guard against running more than once in the same game tick.
        if (Long.valueOf(serverLevel.m_46467_()).equals(LAST_TICKED_TIMES.get(serverLevel.m_46472_()))) { return; }
        // Each level keeps its own stamp, so levels at the same game time all run.
        LAST_TICKED_TIMES.put(serverLevel.m_46472_(), serverLevel.m_46467_());
        lastTickedTime = serverLevel.m_46467_();

        for (Map.Entry<UUID, Set<BlockPos>> entry : ACTIVE_MINES.entrySet()) {
            UUID ownerUUID = entry.getKey();
            Set<BlockPos> mines = entry.getValue();
            Iterator<BlockPos> it = mines.iterator();
            while (it.hasNext()) {
                BlockPos minePos = it.next();

                // Skip mines planted in another level
                if (!serverLevel.m_46472_().equals(MINE_LEVELS.getOrDefault(ownerUUID, Map.of()).get(minePos))) {
                    continue;
                }

                // Spawn, occasional particles for visual only
                if (serverLevel.m_46467_() % 10 == 0) {
                    spawnMineParticles(serverLevel, minePos);
                }

                // Drop mines whose block is gone
                if (level.m_46859_(minePos)) {
                    it.remove();
                    continue;
                }

                // Check for entities near the mine
                List<LivingEntity> entities = level.m_45976_(LivingEntity.class,
                    new AABB(minePos).m_82400_(STEP_RADIUS));

                for (LivingEntity entity : entities) {

                    // Skip the mine placer
                    if (entity instanceof Player p && p.m_20148_().equals(ownerUUID)) { continue; }

                    // Another entity is in range — detonate.
                    Vec3 mineCenter = Vec3.m_82539_(minePos).m_82520_(0, 1, 0);

                    level.m_254849_(null,
                        mineCenter.f_82479_, mineCenter.f_82480_, mineCenter.f_82481_,
                        EXPLOSION_POWER, Level.ExplosionInteraction.TNT);

                    // One-shot: remove the mine so the charge becomes inert after detonation.
                    it.remove();
                    // Break stops the entity loop after one explosion, so the mine is not removed
                    // twice through the same iterator.
                    break; // Only detonate once; entity loop exits via break
                }
            }
        }
    }

    // ── Disarming ────────────────────────────────────────────────────────────

    /**
     * Disarm mines near the impact point of a lightning jutsu.
     *
     * Any active mine within 3 blocks of the impact position is removed
     * without detonating, with a spark effect and sound.
     *
     * @param level   the current level
     * @param hitPos  the impact position of the lightning jutsu
     * @param jutsuKey the key of the lightning jutsu (validated against LIGHTNING_COUNTERS)
     */
    public static void tryDisarm(Level level, Vec3 hitPos, String jutsuKey) {
        // Only relevant for lightning jutsu — filter before doing anything heavier.
        if (!LIGHTNING_COUNTERS.contains(jutsuKey)) {
            return;
        }
        if (!(level instanceof ServerLevel serverLevel)) { return; }

        BlockPos hitBlock = BlockPos.m_274446_(hitPos);
        // Distance is squared between block positions, so a mine disarms at up to 3 blocks
        // straight-line, distance squared 9.
        int disarmRadius = 3;

        for (Set<BlockPos> mines : ACTIVE_MINES.values()) {
            mines.removeIf(minePos -> {
                double distSq = minePos.m_123331_(hitBlock);
                if (distSq <= disarmRadius * disarmRadius) {
                    // Effects run inside the removeIf predicate, so they fire once for each mine
                    // that is removed.
                    serverLevel.m_8767_(ParticleTypes.f_175830_,
                        minePos.m_123341_() + 0.5, minePos.m_123342_() + 1.0, minePos.m_123343_() + 0.5,
                        30, 0.3, 0.3, 0.3, 0.1);
                    level.m_6263_(null, minePos.m_123341_(), minePos.m_123342_(), minePos.m_123343_(),
                        SoundEvents.f_12090_, SoundSource.BLOCKS, 0.5f, 2.0f);
                    return true;
                }
                return false;
            });
        }
    }

    // ── Utility ──────────────────────────────────────────────────────────────

    /**
     * Check if there's an active mine at the given block position.
     *
     * @param pos block position to check
     * @return true if a mine is planted at this position
     */
    public static boolean isMine(BlockPos pos) {
        // Checks every owner's set; a position planted by several players still gives a single
        // true.
        for (Set<BlockPos> mines : ACTIVE_MINES.values()) {
            if (mines.contains(pos)) { return true; }
        }
        return false;
    }

    /**
     * Clear all mines for a player.
     *
     * @param playerUUID the player's UUID
     */
    public static void clearMines(UUID playerUUID) {
        // Drops only the map entry; no explosion or effect happens for the cleared mines.
        ACTIVE_MINES.remove(playerUUID);
    }

    private static void spawnMineParticles(ServerLevel level, BlockPos pos) {
        level.m_8767_(ParticleTypes.f_123744_, pos.m_123341_() + 0.5, pos.m_123342_() + 1.05, pos.m_123343_() + 0.5, 3,
            0.1, 0.0, 0.1, 0.01);
    }
}
