/*
 * Implements a charge-and-release blast. onPress takes the up-front chakra, and onTick runs each
 * held tick with a ticksHeld count supplied by the caller. It drains chakra, reports charge
 * progress on the action bar and draws a rotating ring. onRelease turns ticksHeld into a charge
 * fraction clamped to 1, scales radius, damage and knockback from it, hits the living entities in
 * range and draws expanding rings. No state is kept between calls: every value is derived from
 * ticksHeld, so the caller's counter alone sets the strength.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.golden_byakugan;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

/**
 * Golden Pulse.
 *
 * HOLD   — channel energy; after 80 ticks (4 s) the blast is fully charged.
 * RELEASE — explode outward from the caster, damaging and knocking back
 *           all living entities within a radius that grows linearly with
 *           charge time, from radius 5 / damage 10 / knockback 1.2 up to
 *           radius 18 / damage 35 / knockback 3.5.
 *           Releasing before 10 ticks does nothing.
 *
 * Chakra cost: 60 up-front, then 4 every 5 ticks while holding.
 * Particle + sound: spiral charge-up; explosion ring on release.
 */
public class GoldenPulseAbility extends AbstractEyeAbility {

    // ── Tunables ──────────────────────────────────────────────────────
    private static final double CHAKRA_START    = 60.0;
    private static final double CHAKRA_PER_TICK = 0.8;
    /**
     * Paired with CHAKRA_PER_TICK, each drain takes 0.8 * 5 = 4.0 chakra. A full 80-tick hold
     * drains at ticks 5, 10 … 80, which is 16 drains and 64 chakra on top of the 60 start cost.
     */
    private static final int    CHAKRA_INTERVAL = 5;  // drain every 5 ticks

    /**
     * Releasing below this, for example at 9 ticks, only sends a message; the chakra already spent
     * is not returned.
     */
    private static final int    MIN_CHARGE  = 10;    // 0.5 s minimum to fire
    /**
     * Divisor for the charge fraction; holding longer than 80 ticks adds nothing, since the
     * fraction is capped at 1.
     */
    private static final int    MAX_CHARGE  = 80;    // 4 s full charge

    private static final double MIN_RADIUS  = 5.0;
    private static final double MAX_RADIUS  = 18.0;
    private static final float  MIN_DAMAGE  = 10.0f;
    private static final float  MAX_DAMAGE  = 35.0f;
    private static final float  MIN_KNOCKBACK = 1.2f;
    private static final float  MAX_KNOCKBACK = 3.5f;

    @Override public double getChakraCost() { return CHAKRA_START; }

    // ── Press ─────────────────────────────────────────────────────────
    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (level.f_46443_) return false;
        if (!consumeChakra(player, CHAKRA_START)) { msgNoChakra(player); return false; }
        msg(player, "tooltip.fenvevik.golden_byakugan.pulse.charging");
        return true;
    }

    // ── Tick (hold) ───────────────────────────────────────────────────
    @Override
    public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.f_46443_) return;

        // Drain chakra while holding
        if (ticksHeld % CHAKRA_INTERVAL == 0 && ticksHeld > 0) {
            // When a drain fails, the pulse fires at once with the current ticksHeld, so a hold
            // that already passed MIN_CHARGE still goes off at its partial strength.
            if (!consumeChakra(player, CHAKRA_PER_TICK * CHAKRA_INTERVAL)) {
                // Auto-release when chakra runs out
                player.m_5810_();
                onRelease(level, player, eyeStack, ticksHeld);
                return;
            }
        }

        // Action bar feedback + charging particles
        float progress = Math.min(1.0f, (float) ticksHeld / MAX_CHARGE);
        // Progress is shown as a whole percent: at 20 ticks, 20 / 80 = 0.25 is shown as 25.
        if (ticksHeld >= MAX_CHARGE) {
            player.m_5661_(Component.m_237115_(
                    "tooltip.fenvevik.golden_byakugan.pulse.ready"), true);
        } else {
            player.m_5661_(Component.m_237110_(
                    "tooltip.fenvevik.golden_byakugan.pulse.charging_pct",
                    new Object[]{(int)(progress * 100)}), true);
        }

        spawnChargeParticles(level, player, progress);
    }

    // ── Release ───────────────────────────────────────────────────────
    @Override
    public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.f_46443_) return;
        if (ticksHeld < MIN_CHARGE) {
            msg(player, "tooltip.fenvevik.golden_byakugan.pulse.low_charge");
            return;
        }

        // Worked example at 40 ticks: t = 0.5, radius = 5 + 13 * 0.5 = 11.5, damage = 10 + 25 *
        // 0.5 = 22.5, knockback = 1.2 + 2.3 * 0.5 = 2.35.
        float t        = Math.min(1.0f, (float) ticksHeld / MAX_CHARGE);
        double radius  = MIN_RADIUS + (MAX_RADIUS - MIN_RADIUS) * t;
        float damage   = MIN_DAMAGE + (MAX_DAMAGE - MIN_DAMAGE) * t;
        float kb       = MIN_KNOCKBACK + (MAX_KNOCKBACK - MIN_KNOCKBACK) * t;

        List<LivingEntity> targets = level.m_6443_(LivingEntity.class,
                player.m_20191_().m_82400_(radius),
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()));

        for (LivingEntity e : targets) {
            double dist = e.m_20270_(player);
            // The query region is a box grown by radius on every side, so its corners reach past
            // the radius; this check keeps the hit area round.
            if (dist > radius) continue;

            // Knockback away from caster
            Vec3 dir = e.m_20182_().m_82546_(player.m_20182_()).m_82541_();
            e.f_19802_ = 0;
            e.m_6469_(level.m_269111_().m_269075_(player), damage);
            // Horizontal push follows the unit direction away from the caster, scaled by kb. Lift
            // is 0.4 + kb * 0.1, which is 0.52 at minimum charge and 0.75 at full charge.
            e.m_20334_(dir.f_82479_ * kb, 0.4 + kb * 0.1, dir.f_82481_ * kb);
            e.f_19864_ = true;
        }

        spawnPulseWave(level, player, radius);
        msg(player, "tooltip.fenvevik.golden_byakugan.pulse.fired",
                (int) damage, (int) radius);
    }

    // ── Particle helpers ──────────────────────────────────────────────
    private void spawnChargeParticles(Level level, Player player, float progress) {
        if (!(level instanceof ServerLevel sl)) return;
        // The ring grows with charge, from 3 particles at radius 0.8 to 13 particles at radius
        // 2.3.
        int count = (int)(3 + progress * 10);
        double r  = 0.8 + progress * 1.5;
        long  t   = level.m_46467_();
        for (int i = 0; i < count; i++) {
            // Adding game time times 0.1 shifts every angle each tick, so the evenly spaced points
            // appear to spin.
            double angle = i * (2 * Math.PI / count) + t * 0.1;
            sl.m_8767_(ParticleTypes.f_123810_,
                    player.m_20185_() + Math.cos(angle) * r,
                    player.m_20186_() + 0.9,
                    player.m_20189_() + Math.sin(angle) * r,
                    1, 0, 0.03, 0, 0.01);
        }
    }

    private void spawnPulseWave(Level level, Player player, double radius) {
        if (!(level instanceof ServerLevel sl)) return;
        int rings = 3;
        for (int ring = 1; ring <= rings; ring++) {
            // Three rings at one third, two thirds and all of the radius; with radius 18 they sit
            // at 6, 12 and 18.
            double r = radius * ring / rings;
            // Point count scales with ring size to keep spacing similar: 8 + r * 3 gives 26, 44
            // and 62 points for the rings at 6, 12 and 18.
            int pts = (int)(8 + r * 3);
            for (int i = 0; i < pts; i++) {
                double angle = i * (2 * Math.PI / pts);
                sl.m_8767_(ParticleTypes.f_123810_,
                        player.m_20185_() + Math.cos(angle) * r,
                        player.m_20186_() + 0.5,
                        player.m_20189_() + Math.sin(angle) * r,
                        1, 0, 0.1, 0, 0.05);
            }
        }
        // The spread scales with the blast, 0.2 times the radius on each horizontal axis.
        sl.m_8767_(ParticleTypes.f_123812_, player.m_20185_(), player.m_20186_() + 0.5, player.m_20189_(),
                3, radius * 0.2, 0.2, radius * 0.2, 0.05);
        sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11913_, SoundSource.PLAYERS, 1.5f, 1.4f);
    }
}
