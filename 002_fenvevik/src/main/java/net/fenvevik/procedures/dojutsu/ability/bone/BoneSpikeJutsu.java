package net.fenvevik.procedures.dojutsu.ability.bone;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.EntityBoneSpike;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Bone Spike.
 *
 * The user charges for up to 60 ticks. On release, bone spikes erupt from
 * the ground in a radius proportional to charge time, with damage scaled
 * by the charge fraction.
 *
 * Exit conditions (onStart):
 *  - Not fully learned
 *  - Insufficient chakra
 *
 * Release behaviour:
 *  - If released before MIN_CHARGE (10 ticks): cancelled
 *  - Radius scales from MIN_RADIUS=3 to MAX_RADIUS=8 with charge fraction
 */
public class BoneSpikeJutsu extends AbstractJutsuHandler {

    private static final int    MIN_CHARGE  = 10;
    private static final int    MAX_CHARGE  = 60;
    private static final float  MIN_DAMAGE  = 12.0f;
    private static final float  MAX_DAMAGE  = 28.0f;
    private static final int    MIN_RADIUS  = 3;
    private static final int    MAX_RADIUS  = 8;

    private static final double CHAKRA_START         = 1300.0;
    private static final double CHAKRA_PER_TICK      = 0.9;

    public BoneSpikeJutsu() {
        super("bone_spike");
    }

    // ── Activation ──────────────────────────────────────────────────────────

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        if (!consumeChakra(player, CHAKRA_START)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
            return false;
        }
        // Repeats the check above after chakra is already spent; a failure here does not refund
        // the cost.
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        spawnChargeMarker(level, player);
        // True starts the hold, so onTick and then onRelease follow for this use.
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) { return; }

        // Charge is stored on the stack because onRelease has no tick count; it holds the last
        // tick seen.
        stack.m_41784_().m_128405_("ChargeStored", ticksUsed);

        // Charge-duration chakra drain every 5 ticks; force-release if depleted
        if (ticksUsed % 5 == 0) {
            // Has-then-consume spends nothing when the player is short, while a force stop ends
            // the use and leads into onRelease.
            if (!hasChakra(player, CHAKRA_PER_TICK * 5)) {
                removeChargeMarker(level, player);
                player.m_5810_();
                return;
            }
            consumeChakra(player, CHAKRA_PER_TICK * 5);
        }

        // The displayed percent is capped at 100 once held past MAX_CHARGE, though holding still
        // drains chakra.
        float progress = Math.min((float) ticksUsed / MAX_CHARGE, 1.0f);
        player.m_5661_(
            Component.m_237110_("tooltip.fenvevik.bone_spike.charging", (int)(progress * 100)), true);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) { return; }
        // The marker is removed before the low-charge check, so it clears even on a cancelled
        // release.
        removeChargeMarker(level, player);

        int charge = stack.m_41784_().m_128451_("ChargeStored");
        // The stored charge is cleared so the next use starts from zero, not an old value.
        stack.m_41784_().m_128473_("ChargeStored");

        // With no stored tag the charge reads 0, so this also covers a release with no ticks
        // recorded.
        if (charge < MIN_CHARGE) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.bone_spike.low_charge"), true);
            return;
        }

        float t = Math.min((float) charge / MAX_CHARGE, 1.0f);
        float damage = MIN_DAMAGE + t * (MAX_DAMAGE - MIN_DAMAGE);
        // The int cast truncates: at charge 30, t = 0.5, damage = 20 and radius = (int)5.5 = 5;
        // only a full charge reaches 8.
        int   radius = (int)(MIN_RADIUS + t * (MAX_RADIUS - MIN_RADIUS));

        // Spawn spikes in a circular radius around the player's XZ position
        spawnSpikesInRadius(level, player, radius, damage);

        player.m_5661_(Component.m_237115_("tooltip.fenvevik.bone_spike.fire"), true);
    }

    // ── Spike spawner ───────────────────────────────────────────────────────

    /**
     * Scans the XZ circle of the given radius around the player and places a
     * bone spike at roughly three quarters of the surface block positions.
     * The spike is created at the Y of the surface block found by findSurface.
     */
    private void spawnSpikesInRadius(Level level, Player player, int radius, float damage) {
        Vec3 center = player.m_20182_();
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                // Offsets are whole blocks from the player's exact position, so spikes sit off the
                // block grid when the player does.
                if (x * x + z * z > radius * radius) { continue; } // circular mask
                // About a quarter of the spots in the circle get no spike, so the pattern differs
                // each cast.
                if (level.f_46441_.m_188501_() > 0.75f) { continue; } // organic density gap
                double wx = center.f_82479_ + x;
                double wz = center.f_82481_ + z;
                BlockPos surface = findSurface(level, wx, center.f_82480_, wz);
                if (surface == null) { continue; }
                EntityBoneSpike spike = EntityBoneSpike.create(
                    level, wx, surface.m_123342_(), wz, player.m_20148_(), damage);
                level.m_7967_(spike);
            }
        }
    }

    /**
     * Finds the topmost solid block with a non-solid block above it, scanning
     * from 2 blocks above centerY down to 5 blocks below at the given XZ.
     * Returns null if none is found.
     */
    private BlockPos findSurface(Level level, double x, double centerY, double z) {
        // Scanning down from +2 returns the highest match, which is the top surface when there are
        // several ledges.
        for (int dy = 2; dy >= -5; dy--) {
            BlockPos pos = BlockPos.m_274561_(x, centerY + dy, z);
            BlockState above = level.m_8055_(pos.m_7494_());
            if (level.m_8055_(pos).m_280296_() && !above.m_280296_()) {
                return pos;
            }
        }
        return null;
    }
}
