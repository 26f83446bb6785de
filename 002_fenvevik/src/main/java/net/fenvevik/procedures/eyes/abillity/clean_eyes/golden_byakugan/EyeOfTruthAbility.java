package net.fenvevik.procedures.eyes.abillity.clean_eyes.golden_byakugan;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

/**
 * Eye of Truth.
 *
 * PRESS  — toggle:
 *   ON:
 *     • Makes every living entity within 32 blocks glow and strips
 *       their Invisibility effect.
 *     • Grants the player night vision.
 *     • Drains 0.4 chakra every 20 ticks while active.
 *     • Slows living entities within 4 blocks.
 *   OFF: removes night vision and the glow.
 */
public class EyeOfTruthAbility extends AbstractEyeAbility {

    // ── Tunables ──────────────────────────────────────────────────────
    private static final double CHAKRA_START    = 30.0;
    /**
     * Drained once per CHAKRA_INTERVAL, so the sustained cost is 0.4 chakra per second, not per
     * tick.
     */
    private static final double CHAKRA_PER_TICK = 0.4;
    private static final int    CHAKRA_INTERVAL = 20; // drain every 1 s

    private static final double DETECT_RADIUS = 32.0;
    private static final double SLOW_RADIUS = 4.0;

    /**
     * The boolean stored under this key on the eye stack is the only record of whether the mode is
     * on; onPress, onTick, tickPassive and isActive all read it.
     */
    private static final String NBT_ACTIVE = "GoldenByakuganTruth";

    @Override public double getChakraCost() { return CHAKRA_START; }

    // ── Activation ────────────────────────────────────────────────────
    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        // Client side returns before any state changes, so the toggle flag and effects are only
        // ever written on the server.
        if (level.f_46443_) return false;

        // A press while active turns the mode off and charges nothing; only a press from the off
        // state pays CHAKRA_START.
        if (eyeStack.m_41784_().m_128471_(NBT_ACTIVE)) {
            deactivate(level, player, eyeStack);
            return false; // no sustained hold
        }

        if (!consumeChakra(player, CHAKRA_START)) { msgNoChakra(player); return false; }
        eyeStack.m_41784_().m_128379_(NBT_ACTIVE, true);
        // Night vision is given with maximum duration here, and onTick later replaces it with
        // 60-tick copies refreshed every 40 ticks, so it never lapses while active.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, Integer.MAX_VALUE, 0, false, false));
        applyDetection(level, player, true);
        msg(player, "tooltip.fenvevik.golden_byakugan.truth.activated");
        return true;
    }

    // ── Passive tick ──────────────────────────────────────────────────
    @Override
    public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        // Both this and tickPassive test the flag, so a direct onTick call after deactivation also
        // does nothing.
        if (level.f_46443_) return;
        if (!eyeStack.m_41784_().m_128471_(NBT_ACTIVE)) return;

        // Drain chakra at interval
        if (ticksHeld % CHAKRA_INTERVAL == 0) {
            // Running out of chakra turns the mode off at once, so the rest of this tick's effects
            // are skipped.
            if (!consumeChakra(player, CHAKRA_PER_TICK)) {
                deactivate(level, player, eyeStack);
                return;
            }
        }

        // Refresh night vision every 2 s (duration 60 ticks, refreshed at 40)
        if (ticksHeld % 40 == 0) {
            // Duration 60 with a refresh every 40 leaves a 20-tick overlap, so vision stays on
            // between refreshes.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 60, 0, false, false));
        }

        // Re-apply detection every 40 ticks for entities spawned in range
        if (ticksHeld % 40 == 0) applyDetection(level, player, true);

        // Runs every tick, unlike detection, so nearby entities keep slowness continuously while
        // it lasts 30 ticks.
        applyNearSlow(level, player);

        // Visual: faint shimmer around player (every 4 ticks)
        if (ticksHeld % 4 == 0 && level instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123810_,
                    player.m_20185_(), player.m_20188_(), player.m_20189_(),
                    3, 0.2, 0.05, 0.2, 0.01);
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {}

    // ── Deactivation ──────────────────────────────────────────────────
    private void deactivate(Level level, Player player, ItemStack eyeStack) {
        eyeStack.m_41784_().m_128379_(NBT_ACTIVE, false);
        player.m_21195_(MobEffects.f_19611_);
        // Glow is cleared right away only on entities within DETECT_RADIUS; entities that left
        // the range lose their timed glow when it runs out.
        applyDetection(level, player, false);
        msg(player, "tooltip.fenvevik.golden_byakugan.truth.deactivated");
    }

    // ── Detection logic ───────────────────────────────────────────────
    private void applyDetection(Level level, Player player, boolean detect) {
        // The box is the player's bounding box inflated by 32 on each axis, so corners reach
        // further than a 32-block sphere.
        List<LivingEntity> entities = level.m_6443_(LivingEntity.class,
                player.m_20191_().m_82400_(DETECT_RADIUS),
                e -> !e.m_20148_().equals(player.m_20148_()));
        for (LivingEntity e : entities) {
            // Timed glow, refreshed every 40 ticks like night vision, so it fades once out of range.
            if (detect) e.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 60, 0, false, false));
            else e.m_21195_(MobEffects.f_19619_);
            if (detect) {
                // Strip Invisibility so the target can be seen
                e.m_21195_(MobEffects.f_19609_);
            }
        }
    }

    private void applyNearSlow(Level level, Player player) {
        // Amplifier 1 is Slowness II; 30 ticks means it wears off about 1.5 s after an entity
        // leaves the 4-block box.
        level.m_6443_(LivingEntity.class,
                player.m_20191_().m_82400_(SLOW_RADIUS),
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
             .forEach(e -> e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30, 1, false, false)));
    }

    // ── Static helper ─────────────────────────────────────────────────
    /** Returns true if the Truth sub-mode is currently active on this eye stack. */
    public static boolean isActive(ItemStack eyeStack) {
        return eyeStack.m_41784_().m_128471_(NBT_ACTIVE);
    }

    /** Advances the stored tick counter and runs onTick while the Truth sub-mode is active
     *  (including its chakra drain). */
    public void tickPassive(Level level, Player player, ItemStack eyeStack) {
        if (level.f_46443_) return;
        if (!eyeStack.m_41784_().m_128471_(NBT_ACTIVE)) return;
        // Missing key reads as 0, so the first call passes 1; the counter keeps counting across
        // deactivation since it is never reset.
        int ticks = eyeStack.m_41784_().m_128451_("TruthTick") + 1;
        eyeStack.m_41784_().m_128405_("TruthTick", ticks);
        onTick(level, player, eyeStack, ticks);
    }
}
