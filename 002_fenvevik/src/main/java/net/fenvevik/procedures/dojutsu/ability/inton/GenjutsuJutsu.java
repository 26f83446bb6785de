/*
 * Casts an instant illusion. onStart checks learning and chakra, finds the nearest living entity
 * in the caster's look cone, and passes it to applyGenjutsu. applyGenjutsu compares chakra and may
 * let the target resist; otherwise it applies five status effects, particles and a sound. For a
 * player target it also stores a flag and an expiry tick in that player's persistent data, and
 * tickGenjutsu, clearGenjutsu and isUnderGenjutsu read and remove those two keys. Chakra is spent
 * before the target search and refunded when nothing is found.
 */
package net.fenvevik.procedures.dojutsu.ability.inton;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Genjutsu (幻術) — Illusion technique, core of the Sharingan.
 *
 * Applies: Blindness + Nausea (disorientation) + Mining Fatigue (can't act) + Slowness + Weakness.
 * If target chakra > caster chakra, effect is resisted (75% resist chance).
 *
 * Casting: instant. Cost 200 chakra.
 * Range: 16 blocks. Duration: 3s (60 ticks), halved if the target has more chakra than the caster.
 *
 * Particles: swirl rings around the victim's upper body.
 */
public class GenjutsuJutsu extends AbstractJutsuHandler {

    private static final double CHAKRA_COST      = 200.0;
    private static final float  RANGE            = 16.0f;
    public static final int     DURATION_NORMAL  = 60;  // ticks (3 s)
    public static final int     DURATION_STRONG  = 30;  // if the target has more chakra
    /**
     * Compared against a random float, so a stronger target resists 75% of the time.
     */
    private static final float  RESIST_CHANCE    = 0.75f;
    /**
     * The code below writes and reads these keys as string literals, so renaming a constant does
     * not rename the stored key.
     */
    public static final String  TAG_ACTIVE       = "GenjutsuActive";
    public static final String  TAG_EXPIRE_TICK  = "GenjutsuExpireTick";

    public GenjutsuJutsu() { super("genjutsu"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        // Only the server side goes on; onStart returns false on every path.
        if (level.f_46443_) return false;

        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        // The cost is taken before targeting, which is why the null-target branch refunds it.
        if (!consumeChakra(player, CHAKRA_COST)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.genjutsu.no_chakra"), true);
            return false;
        }

        LivingEntity target = findTarget(level, player, RANGE);
        if (target == null) {
            // The refund is skipped if the caster has no ninja data.
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(d ->
                    d.setChakra(d.getChakra() + CHAKRA_COST));
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.genjutsu.no_target"), true);
            return false;
        }

        // The resist roll, the effects and the caster's feedback message are all handled inside.
        applyGenjutsu(level, player, target);
        return false;
    }

    private void applyGenjutsu(Level level, Player caster, LivingEntity target) {
        // Both values are read before any effect is applied; a caster without ninja data counts as
        // 0 chakra.
        double casterChakra = getChakra(caster);
        double targetChakra = getChakra(target);
        // Strict comparison: equal chakra does not count as stronger, so no resist roll happens
        // and the full 60 ticks apply.
        boolean targetStronger = targetChakra > casterChakra;

        // Resist check: if target chakra > caster chakra, 75% chance to resist
        if (targetStronger && level.m_213780_().m_188501_() < RESIST_CHANCE) {
            caster.m_5661_(Component.m_237115_("tooltip.fenvevik.genjutsu.resisted"), true);
            if (level instanceof ServerLevel sl) {
                Vec3 pos = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
                // The resisted case shows only this burst and a sound; no effects are applied and
                // the spent chakra is not refunded.
                sl.m_8767_(ParticleTypes.f_123797_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 20, 0.4, 0.4, 0.4, 0.1);
                sl.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, SoundEvents.f_12346_, SoundSource.PLAYERS, 1f, 1.5f);
            }
            return;
        }

        // Stronger targets that fail the resist roll get 30 ticks (1.5 s) instead of 60 (3 s).
        int duration = targetStronger ? DURATION_STRONG : DURATION_NORMAL;
        // Immobilize and disorient the target
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, duration, 255, false, false, false));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, duration, 0, false, false, false));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, duration, 255, false, false, false));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, duration, 255, false, false, false));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19604_, duration, 1, false, false, false));

        // Mark a target player as under genjutsu until the expire tick
        if (target instanceof Player targetPlayer) {
            // Absolute expiry in level time: at time 1000 with 60 ticks the stored value is 1060,
            // and tickGenjutsu clears the flag from then on.
            long expireTick = level.m_46467_() + duration;
            targetPlayer.getPersistentData().m_128379_("GenjutsuActive", true);
            targetPlayer.getPersistentData().m_128356_("GenjutsuExpireTick", expireTick);
            if (targetPlayer instanceof ServerPlayer sp) {
                sp.m_6915_();
            }
        }

        if (level instanceof ServerLevel sl) {
            // Rings centre at 70% of the target's height, above the 50% used for targeting.
            Vec3 pos = target.m_20182_().m_82520_(0, target.m_20206_() * 0.7, 0);
            // Swirling rings around the target's upper body
            for (int ring = 0; ring < 3; ring++) {
                // Rings 0, 1 and 2 get radius 0.3, 0.55 and 0.8 with 8, 12 and 16 points, each
                // raised 0.15 above the last, for 36 particles in all.
                double r = 0.3 + ring * 0.25;
                int points = 8 + ring * 4;
                for (int p = 0; p < points; p++) {
                    double angle = p * Math.PI * 2 / points;
                    sl.m_8767_(ParticleTypes.f_123809_,
                            pos.f_82479_ + Math.cos(angle) * r, pos.f_82480_ + ring * 0.15, pos.f_82481_ + Math.sin(angle) * r,
                            1, 0, 0, 0, 0);
                }
            }
            sl.m_8767_(ParticleTypes.f_123745_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 10, 0.3, 0.3, 0.3, 0.02);
            sl.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, SoundEvents.f_11897_, SoundSource.PLAYERS, 1f, 1.3f);
        }

        // The duration is shown in seconds with one decimal, 60 ticks as 3.0 and 30 as 1.5;
        // String.format uses the default locale, so the decimal separator can differ.
        caster.m_5661_(Component.m_237110_(
                "tooltip.fenvevik.genjutsu.applied",
                String.format("%.1f", duration / 20f)), true);
    }

    /**
     * Called each server tick to clear the GenjutsuActive flag on players
     * once their expire tick has been reached.
     */
    public static void tickGenjutsu(Player player) {
        // Skips the client; only server-side data is cleared here.
        if (player.m_9236_().f_46443_) return;
        if (!player.getPersistentData().m_128471_("GenjutsuActive")) return;

        // Compared with the level time, so the flag is removed on the first call at or after the
        // stored tick.
        long expire = player.getPersistentData().m_128454_("GenjutsuExpireTick");
        if (player.m_9236_().m_46467_() >= expire) {
            clearGenjutsu(player);
        }
    }

    public static void clearGenjutsu(Player player) {
        // Both keys are removed together, so no expiry value is left beside a missing flag.
        player.getPersistentData().m_128473_("GenjutsuActive");
        player.getPersistentData().m_128473_("GenjutsuExpireTick");
    }

    public static boolean isUnderGenjutsu(Player player) {
        // Reads only the flag, not the expiry tick, so it stays true after expiry until
        // tickGenjutsu or clearGenjutsu runs.
        return player.getPersistentData().m_128471_("GenjutsuActive");
    }

    @Override public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}
    @Override public void onRelease(Level level, Player player, ItemStack stack) {}
    @Override public int getDuration() { return 1; }

    /**
     * Picks the closest living entity other than the caster whose mid-height lies within the cone;
     * the cube search with no distance check lets a corner target be about 27.7 blocks away for
     * range 16.
     */
    private static LivingEntity findTarget(Level level, Player player, float range) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        AABB box = new AABB(eye.f_82479_ - range, eye.f_82480_ - range, eye.f_82481_ - range,
                            eye.f_82479_ + range, eye.f_82480_ + range, eye.f_82481_ + range);
        return level.m_6443_(LivingEntity.class, box,
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
                .stream()
                .filter(e -> e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0).m_82546_(eye).m_82541_().m_82526_(look) > 0.7)
                .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
                .orElse(null);
    }

    private static double getChakra(LivingEntity entity) {
        if (entity instanceof Player p) {
            // The array lets the lambda set the value; it stays 0 if the player has no ninja data.
            double[] result = {0};
            p.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(d -> result[0] = d.getChakra());
            return result[0];
        }
        // Non-player entities have no chakra here, so they never resist and always get the normal
        // duration.
        return 0;
    }
}
