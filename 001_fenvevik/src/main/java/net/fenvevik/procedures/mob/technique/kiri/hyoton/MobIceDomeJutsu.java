/*
 * Builds a hemispherical shell of ice around a Kiri mob when its charged cast is released, and
 * later removes it. onStart only lets the charge begin. onRelease checks the charge length, spends
 * chakra and scales radius and lifetime by how long the cast was charged. It then melts any dome
 * still on record, builds the new one, and records each placed block plus a countdown in the mob's
 * persistent data. tickPassive lowers that countdown, and at zero meltDome clears the recorded ice
 * and both keys.
 */
package net.fenvevik.procedures.mob.technique.kiri.hyoton;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.tech.IKiri;
import net.fenvevik.procedures.mob.technique.kiri.KiriMobTechnique;

/**
 * Hyoton: Dome - Ice Dome (氷遁・氷の大防壁)
 *
 * The Kiri mob places a vanilla ice block dome around itself on release.
 * The dome melts after a configurable number of ticks based on chakra charge.
 */
public class MobIceDomeJutsu extends KiriMobTechnique {

    /**
     * NBT keys for dome tick state.
     */
    public static final String NBT_DOME_BLOCKS = "IceDomeBlocks"; // ListTag of X/Y/Z compounds
    public static final String NBT_DOME_TIMER = "IceDomeTimer";     // int life remaining

    /**
     * Each accessor reads the config value at every call rather than caching it, so a cast uses
     * whatever is configured at that moment.
     */
    private static int min_charge() { return ModConfiguration.HYOTON_DOME_MIN_CHARGE.get(); }
    private static int max_charge() { return ModConfiguration.HYOTON_DOME_MAX_CHARGE.get(); }
    private static int min_radius() { return ModConfiguration.HYOTON_DOME_MIN_RADIUS.get(); }
    private static int max_radius() { return ModConfiguration.HYOTON_DOME_MAX_RADIUS.get(); }
    private static int min_life() { return ModConfiguration.HYOTON_DOME_MIN_LIFE.get(); }
    private static int max_life() { return ModConfiguration.HYOTON_DOME_MAX_LIFE.get(); }

    @Override
    public double getChakraCost() {
        return ModConfiguration.HYOTON_DOME_CHAKRA_START.get();
    }

    @Override
    public int getCastDuration() {
        // The cast lasts at most the maximum charge in ticks, which is the point at which
        // onRelease's scale factor t reaches 1.
        return ModConfiguration.HYOTON_DOME_MAX_CHARGE.get();
    }

    @Override
    public boolean onStart(Level level, IKiri akatsuki) {
        if (!(akatsuki instanceof LivingEntity mob)) return false;
        // Wait for onRelease to consume initial chakra cost once charge is determined.
        return true;
    }

    @Override
    public void onTick(Level level, IKiri akatsuki, int ticksUsed) {
    }

    @Override
    public void onRelease(Level level, IKiri akatsuki, int ticksUsed) {
        if (!(akatsuki instanceof LivingEntity mob)) return;
        // Blocks are placed only on the server side; on the client the release returns with
        // nothing done.
        if (level.f_46443_) return;
        // A release shorter than the minimum charge returns before chakra is spent, so a too-short
        // cast costs nothing.
        if (ticksUsed < min_charge()) return;

        if (!consumeChakra(akatsuki, getChakraCost())) return;

        // t is the charge fraction clamped to 1: with an illustrative max charge of 40, ticksUsed
        // 20 gives t = 0.5 and ticksUsed 60 also gives 1.0.
        float t = Math.min((float) ticksUsed / max_charge(), 1.0f);
        // Radius and lifetime interpolate linearly and truncate toward zero; e.g. min radius 3,
        // max radius 7 and t = 0.5 give 3 + 4 × 0.5 = 5.
        int radius = (int) (min_radius() + (max_radius() - min_radius()) * t);
        int lifetime = (int) (min_life() + (max_life() - min_life()) * t);

        // Melt any earlier dome first, then build the new one and store block positions in NBT for ticking
        meltDome(level, mob);
        // Only positions that were air are set to ice and returned, so existing terrain is not
        // replaced and meltDome never touches it.
        List<BlockPos> placed = buildDome(level, mob, radius);

        // Only one dome is tracked per mob; any earlier dome was melted above before the new
        // list and timer are stored.
        CompoundTag tag = mob.getPersistentData();
        ListTag listTag = new ListTag();
        for (BlockPos pos : placed) {
            CompoundTag posTag = new CompoundTag();
            posTag.m_128405_("X", pos.m_123341_());
            posTag.m_128405_("Y", pos.m_123342_());
            posTag.m_128405_("Z", pos.m_123343_());
            listTag.add(posTag);
        }
        // The list is written even when no block was placed, so tickPassive still counts down and
        // later clears both keys.
        tag.m_128365_(NBT_DOME_BLOCKS, listTag);
        tag.m_128405_(NBT_DOME_TIMER, lifetime);

        // Only a player caster gets the action-bar message; other mobs get no feedback.
        if (mob instanceof Player player) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.ice_dome.built"), true);
        }
    }

    /**
     * Places a hemispherical dome of ICE blocks (hollow interior).
     */
    private List<BlockPos> buildDome(Level level, LivingEntity mob, int radius) {
        List<BlockPos> placed = new ArrayList<>();
        BlockPos center = mob.m_20183_();
        int r2 = radius * radius;

        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -1; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    int dist2 = dx * dx + dy * dy + dz * dz;
                    // A position is kept when its squared distance lies between (radius-1)² and
                    // radius², both inclusive, and it is at or above the mob's block; for radius
                    // 3, offsets (3,0,0) with 9 and (2,0,0) with 4 pass, while (1,1,1) with 3 is
                    // inside and stays hollow. Rows with dy = -1 are visited but rejected by the
                    // dy check.
                    if (dist2 <= r2 && dist2 >= (radius - 1) * (radius - 1) && dy >= 0) {
                        BlockPos pos = center.m_7918_(dx, dy, dz);
                        BlockState existing = level.m_8055_(pos);
                        // Non-air blocks are skipped, so a dome built against walls or ground has
                        // gaps where solid blocks already were.
                        if (existing.m_60795_()) {
                            level.m_7731_(pos, Blocks.f_50354_.m_49966_(), 3);
                            placed.add(pos);
                        }
                    }
                }
            }
        }
        return placed;
    }

    /**
     * Each call lowers the stored countdown by one, so the lifetime is a count of these calls;
     * without NBT_DOME_BLOCKS the call does nothing.
     */
    public void tickPassive(Level level, LivingEntity mob) {
        if (level.f_46443_) return;
        CompoundTag tag = mob.getPersistentData();
        if (!tag.m_128441_(NBT_DOME_BLOCKS)) return;

        // getInt yields 0 for a missing timer, so a block list without a timer melts on the next
        // call.
        int timer = tag.m_128451_(NBT_DOME_TIMER) - 1;
        if (timer <= 0) {
            // Melt the dome
            meltDome(level, mob);
        } else {
            tag.m_128405_(NBT_DOME_TIMER, timer);
        }
    }

    /**
     * Reads each recorded X/Y/Z back and turns it to air only if it is still ice, so blocks broken
     * or replaced since the build are left alone; with no record the list is empty and only the
     * key removals run.
     */
    private void meltDome(Level level, LivingEntity mob) {
        CompoundTag tag = mob.getPersistentData();
        ListTag listTag = tag.m_128437_(NBT_DOME_BLOCKS, 10);

        for (int i = 0; i < listTag.size(); i++) {
            CompoundTag posTag = listTag.m_128728_(i);
            BlockPos pos = new BlockPos(
                    posTag.m_128451_("X"),
                    posTag.m_128451_("Y"),
                    posTag.m_128451_("Z")
            );
            if (level.m_8055_(pos).m_60713_(Blocks.f_50354_)) {
                level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
            }
        }

        // Removing both keys makes tickPassive return early until a later cast records a new dome.
        tag.m_128473_(NBT_DOME_BLOCKS);
        tag.m_128473_(NBT_DOME_TIMER);
    }
}
