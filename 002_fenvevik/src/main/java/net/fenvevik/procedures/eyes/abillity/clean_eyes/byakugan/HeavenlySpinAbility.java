/*
 * Charge-then-spin ability whose spin state lives in the eye stack's tag, not in fields, so one
 * instance can serve any number of stacks. onPress takes the upfront cost, onTick drains chakra
 * and shows progress while the key is held, and onRelease turns the hold length into a spin
 * duration stored under NBT_TIMER with NBT_ACTIVE set. From then on tickSpin counts the timer
 * down, called from onTick or tickPassive, freezing horizontal motion and pulsing area damage
 * until the flags are cleared.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.byakugan;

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
 * Kaiten (Heavenly Spin)
 *
 * Charge-release ability. Hold the key to charge; the spin starts when the
 * player lets go.
 *
 * Gameplay:
 *  - Activate: 80 chakra upfront + 1 chakra every CHAKRA_INTERVAL ticks while
 *    charging (charging stops when empty).
 *  - Released before MIN_CHARGE ticks: no spin.
 *  - Spin duration scales MIN_DURATION → MAX_DURATION up to MAX_CHARGE ticks.
 *  - While spinning the player's horizontal movement is stopped, and every
 *    5 ticks entities within AOE_RADIUS take damage and knockback.
 */
public class HeavenlySpinAbility extends AbstractEyeAbility {

    // ── Tunables ──────────────────────────────────────────────────────────────
    private static final double CHAKRA_START    = 80.0;
    /**
     * Taken once per CHAKRA_INTERVAL, not every tick: 1 chakra at each 20 held ticks, so a full
     * 60-tick charge costs 3 on top of CHAKRA_START.
     */
    private static final double CHAKRA_PER_TICK = 1.0;
    private static final int    CHAKRA_INTERVAL = 20;

    /**
     * Hold-length bounds in ticks: a release below MIN_CHARGE is rejected, and at MAX_CHARGE or
     * beyond pct saturates at 1 and the spin lasts MAX_DURATION.
     */
    private static final int MIN_CHARGE   = 20;
    private static final int MAX_CHARGE   = 60;
    private static final int MIN_DURATION = 60;
    private static final int MAX_DURATION = 200;

    private static final double AOE_RADIUS = 4.0;
    private static final float  KNOCKBACK  = 1.8f;

    // NBT keys marking an active spin
    private static final String NBT_ACTIVE = "ByakuganSpin";
    private static final String NBT_TIMER  = "ByakuganSpinTimer"; // remaining ticks

    @Override
    public double getChakraCost() { return CHAKRA_START; }

    // ── onPress: entry point ──────────────────────────────────────────────────

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        // Press succeeds only if techniques are not blocked and the 80 chakra is deducted up front.
        if (!canActivate(level, player)) return false;

        if (!consumeChakra(player, CHAKRA_START)) {
            msgNoChakra(player);
            return false;
        }
        msg(player, "tooltip.fenvevik.byakugan.spin.charging");
        return true;
    }

    // ── onTick: charge loop ───────────────────────────────────────────────────

    @Override
    public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.f_46443_) return;

        // Mid-spin tick
        if (eyeStack.m_41784_().m_128471_(NBT_ACTIVE)) {
            tickSpin(level, player, eyeStack);
            return;
        }

        // ── Charging ──────────────────────────────────────────────────────
        if (ticksHeld % CHAKRA_INTERVAL == 0 && ticksHeld > 0) {
            if (!consumeChakra(player, CHAKRA_PER_TICK)) {
                player.m_5810_(); // stop charging
                return;
            }
        }

        // Progress for display: 30 ticks gives pct 0.5, shown as 50, with eight particles on a
        // 1.75-block ring.
        float pct = Math.min(1.0f, (float) ticksHeld / MAX_CHARGE);
        player.m_5661_(Component.m_237110_(
                "tooltip.fenvevik.byakugan.spin.charging_pct", (int) (pct * 100)), true);

        spawnChargeParticles(level, player, pct);
    }

    // ── onRelease: fire or cancel ─────────────────────────────────────────────

    @Override
    public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.f_46443_) return;

        // A short hold is only reported; the chakra taken in onPress stays spent and no spin state
        // is written.
        if (ticksHeld < MIN_CHARGE) {
            msg(player, "tooltip.fenvevik.byakugan.spin.low_charge");
            return;
        }

        float pct = Math.min(1.0f, (float) ticksHeld / MAX_CHARGE);
        // Linear between the duration bounds: 40 ticks held gives pct 0.667 and (int)(60 + 140 *
        // 0.667) = 153 ticks, reported as 153 / 20 = 7 seconds; 60 or more ticks gives 200.
        int   duration = (int)(MIN_DURATION + (MAX_DURATION - MIN_DURATION) * pct);

        eyeStack.m_41784_().m_128379_(NBT_ACTIVE, true);
        eyeStack.m_41784_().m_128405_(NBT_TIMER, duration);

        if (level instanceof ServerLevel sl) {
            sl.m_6263_(null,
                    player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11893_, SoundSource.PLAYERS, 1.0f, 1.5f);
        }
        msg(player, "tooltip.fenvevik.byakugan.spin.activated", duration / 20);
    }

    // ── Passive hook: advances an active spin ────────────────────────────────

    public void tickPassive(Level level, Player player, ItemStack eyeStack) {
        if (level.f_46443_) return;
        if (!eyeStack.m_41784_().m_128471_(NBT_ACTIVE)) return;
        tickSpin(level, player, eyeStack);
    }

    // ── Spin internals ────────────────────────────────────────────────────────

    private void tickSpin(Level level, Player player, ItemStack eyeStack) {
        // The stored value is decremented before the check, so a timer of 1 ends the spin on this
        // call and a 153-tick spin runs 152 active ticks.
        int timer = eyeStack.m_41784_().m_128451_(NBT_TIMER) - 1;

        if (timer <= 0) {
            // Spin expired naturally
            eyeStack.m_41784_().m_128379_(NBT_ACTIVE, false);
            eyeStack.m_41784_().m_128473_(NBT_TIMER);
            msg(player, "tooltip.fenvevik.byakugan.spin.ended");
            return;
        }
        eyeStack.m_41784_().m_128405_(NBT_TIMER, timer);

        // We zero out the horizontal velocity so the player doesn't drift.
        Vec3 vel = player.m_20184_();
        player.m_20334_(0, vel.f_82480_, 0);

        // Deal AOE damage + knockback every 5 ticks
        if (timer % 5 == 0) {
            applyKnockback(level, player);
        }

        spawnSpinParticles(level, player, timer);
    }

    private void applyKnockback(Level level, Player player) {
        // Any living entity in the player's box inflated by AOE_RADIUS counts, except the player
        // by UUID; the box is a cube, so its corners reach farther than the radius.
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class,
                player.m_20191_().m_82400_(AOE_RADIUS),
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()));

        for (LivingEntity e : targets) {
            // Direction is the normalised offset from player to target; only its x and z are
            // scaled by KNOCKBACK, and the upward part is fixed at 0.4.
            Vec3 away = e.m_20182_().m_82546_(player.m_20182_()).m_82541_();
            e.m_20334_(away.f_82479_ * KNOCKBACK, 0.4, away.f_82481_ * KNOCKBACK);
            // Zeroed before the damage call, as in the palm abilities, so each 5-tick pulse lands
            // instead of falling inside the previous hit's invulnerability window.
            e.f_19802_ = 0;
            e.m_6469_(level.m_269111_().m_269075_(player), 4.0f);
            e.f_19864_ = true;
        }
    }

    // ── Particles ─────────────────────────────────────────────────────────────

    private void spawnChargeParticles(Level level, Player player, float pct) {
        if (!(level instanceof ServerLevel sl)) return;
        int count = (int)(4 + pct * 8);
        double radius = 1.0 + pct * 1.5;
        for (int i = 0; i < count; i++) {
            double a = i * (2 * Math.PI / count) + level.m_46467_() * 0.1;
            sl.m_8767_(ParticleTypes.f_123810_,
                    player.m_20185_() + Math.cos(a) * radius,
                    player.m_20186_() + 1.0,
                    player.m_20189_() + Math.sin(a) * radius,
                    1, 0, 0.02, 0, 0.01);
        }
    }

    private void spawnSpinParticles(Level level, Player player, int timer) {
        if (!(level instanceof ServerLevel sl)) return;
        long t = level.m_46467_();
        for (int i = 0; i < 12; i++) {
            // Twelve points 30 degrees apart, turning 0.25 radian per game tick, each bobbing up
            // to 0.5 block out of phase with its neighbours.
            double a = i * (Math.PI / 6) + t * 0.25;
            double r = 2.5;
            sl.m_8767_(ParticleTypes.f_123810_,
                    player.m_20185_() + Math.cos(a) * r,
                    player.m_20186_() + 0.5 + Math.sin(t * 0.1 + i) * 0.5,
                    player.m_20189_() + Math.sin(a) * r,
                    1, 0, 0, 0, 0.02);
        }
    }

    public static boolean isActive(ItemStack eyeStack) {
        return eyeStack.m_41784_().m_128471_(NBT_ACTIVE);
    }
}
