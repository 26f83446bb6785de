/*
 * Implements the Tsukuyomi eye ability, which binds one living target in view. onPress pays the
 * configured chakra, picks the nearest living entity within range and inside a forward cone, and
 * hands it to applyTsukuyomi; with no target, the chakra is given back. applyTsukuyomi puts timed
 * effects on any target. For a player target it also stores an active flag and an expiry game tick
 * in persistent data, and blocks techniques through the capability. tickTsukuyomi must then run
 * each tick for that player to freeze movement, and at expiry it calls clearTsukuyomi, which
 * undoes both records.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.itachi_msh;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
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
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.event.ModEvents;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.util.MSHDurabilityHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Clean MSH Itachi — Tsukuyomi.
 *
 * One target per cast. Per-cast chakra cost configurable via
 * {@link ModConfiguration#TsukuyomiChakraCost}. Duration in ticks via
 * {@link ModConfiguration#TsukuyomiDuration}.
 *
 * The target's techniques are blocked for the duration; cleared on expiry.
 * The chakra is refunded when no target is found.
 */
public class TsukuyomiAbility extends AbstractEyeAbility {

    /** Persistent-data tag: bool TsukuyomiActive. */
    public static final String TAG_ACTIVE = "TsukuyomiActive";

    /** Persistent-data tag: long TsukuyomiExpireTick (gameTime units). */
    public static final String TAG_EXPIRE_TICK = "TsukuyomiExpireTick";

    /**
     * Each of these three settings is read from the config every time it is called, so a changed
     * value applies to the next cast.
     */
    private static double chakraCost() {
        return ModConfiguration.TsukuyomiChakraCost.get();
    }

    /**
     * Used both for the cube query and for the eye-to-eye distance check in findTarget.
     */
    private static double range() {
        return ModConfiguration.TsukuyomiRange.get();
    }

    /**
     * Duration in ticks; it sets both the length of every effect and the player's expiry tick.
     */
    private static int duration() {
        return ModConfiguration.TsukuyomiDuration.get();
    }

    /**
     * Every path returns false, including a successful cast.
     */
    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        // Chakra is paid before the target search, so a miss needs the refund below.
        if (!consumeChakra(player, chakraCost())) { msgNoChakra(player); return false; }

        LivingEntity target = findTarget(level, player);
        // The refund adds chakraCost() back through the capability; a player without that
        // capability gets nothing back.
        if (target == null) {
            msg(player, "tooltip.fenvevik.tsukuyomi.no_target");
            // Refund on failed cast.
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> cap.setChakra(cap.getChakra() + chakraCost()));
            return false;
        }

        // Durability wears by 3 only when a target was found.
        MSHDurabilityHelper.damage(player, 3);
        applyTsukuyomi(level, player, target, duration());
        return false;
    }

    /** Apply Tsukuyomi to target. */
    public static void applyTsukuyomi(Level level, Player caster, LivingEntity target, int duration) {
        // All five effects last the given duration, with amplifiers 255, 0, 255, 255 and 1, and
        // the ambient, particle and icon flags all false.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, duration, 255, false, false, false));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, duration, 0, false, false, false));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, duration, 255, false, false, false));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, duration, 255, false, false, false));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19604_, duration, 1, false, false, false));

        // Only player targets get persistent state and capability changes; for any other entity
        // the effects are the whole binding.
        if (target instanceof ServerPlayer sp) {
            // Expiry is absolute game time, e.g. game time 1000 with a duration of 200 gives 1200,
            // which tickTsukuyomi compares against directly.
            long expireTick = level.m_46467_() + duration;
            sp.getPersistentData().m_128379_(TAG_ACTIVE, true);
            sp.getPersistentData().m_128356_(TAG_EXPIRE_TICK, expireTick);
            // Mark the genjutsu and block techniques via the NinjaData capability.
            sp.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                cap.setGenjitsuType("itachi");
                cap.setBlockedTechinque(true);
                ModEvents.syncChakra(sp, cap);
            });
            sp.m_6915_();
        }

        // Visual: particle rings and burst around target.
        if (level instanceof ServerLevel sl) {
            // The centre sits at 70% of the target's height above its position.
            Vec3 pos = target.m_20182_().m_82520_(0, target.m_20206_() * 0.7, 0);
            // Three rings of radius 0.4, 0.7 and 1.0 with 10, 14 and 18 points, each raised 0.1
            // above the one before.
            for (int ring = 0; ring < 3; ring++) {
                double r = 0.4 + ring * 0.3;
                int pts = 10 + ring * 4;
                for (int p = 0; p < pts; p++) {
                    // Points are evenly spaced, e.g. ring 0 places one every 36 degrees.
                    double angle = p * Math.PI * 2.0 / pts;
                    sl.m_8767_(ParticleTypes.f_123745_,
                            pos.f_82479_ + Math.cos(angle) * r, pos.f_82480_ + ring * 0.1, pos.f_82481_ + Math.sin(angle) * r,
                            1, 0, 0, 0, 0.01);
                }
            }
            // A burst of 15 particles spread around the centre follows, then a sound at the same
            // spot.
            sl.m_8767_(ParticleTypes.f_123746_, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    15, 0.3, 0.4, 0.3, 0.02);
            sl.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, SoundEvents.f_11897_,
                    SoundSource.PLAYERS, 1.2F, 0.6F);
        }
        // The caster's overlay message shows the duration in whole seconds by integer division,
        // e.g. 150 ticks shows 7.
        caster.m_5661_(
                Component.m_237110_(
                        "tooltip.fenvevik.tsukuyomi.applied", duration / 20), true);
    }

    /**
     * Tick-loop expiry handler. Clears the Tsukuyomi state when expired,
     * otherwise cancels the player's movement.
     */
    public static void tickTsukuyomi(Player player) {
        // Only the server acts, and a player without the active flag returns at once.
        if (player.m_9236_().f_46443_) return;
        CompoundTag tag = player.getPersistentData();
        if (!tag.m_128471_(TAG_ACTIVE)) return;
        // A missing expiry reads as 0, so an active flag without an expiry clears on the next
        // call.
        long expire = tag.m_128454_(TAG_EXPIRE_TICK);
        if (player.m_9236_().m_46467_() >= expire) {
            clearTsukuyomi(player);
            return;
        }
        // The target cannot move horizontally while under Tsukuyomi; only falling is kept.
        Vec3 deltaMove = player.m_20184_();
        // Horizontal speed is zeroed every tick, and vertical speed is kept only while airborne
        // and falling, e.g. (0.2, -0.3, 0.1) in the air becomes (0, -0.3, 0).
        double ySpeed = deltaMove.f_82480_;
        if (player.m_20096_() || ySpeed > 0) ySpeed = 0; // No jump
        player.m_20334_(0, ySpeed, 0);
        // Marks the velocity as changed so this override is sent to the client.
        player.f_19864_ = true;
    }

    /** Clear Tsukuyomi state on the target and unblock its techniques. */
    public static void clearTsukuyomi(Player player) {
        // Non-server players are skipped; both tags are removed rather than set to false, and the
        // capability changes are reversed and synced the same way they were applied.
        if (player instanceof ServerPlayer sp) {
            CompoundTag tag = sp.getPersistentData();
            tag.m_128473_(TAG_ACTIVE);
            tag.m_128473_(TAG_EXPIRE_TICK);
            sp.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                cap.setGenjitsuType("");
                cap.setBlockedTechinque(false);
                ModEvents.syncChakra(sp, cap);
            });
        }
    }

    /** Returns true while the player is bound by Tsukuyomi. */
    public static boolean isUnderTsukuyomi(Player player) {
        // Reads only the flag, so it stays true past expiry until tickTsukuyomi clears it.
        return player.getPersistentData().m_128471_(TAG_ACTIVE);
    }

    private LivingEntity findTarget(Level level, Player player) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        // The cube has a half-width of range around the eye and excludes the caster and dead
        // entities.
        AABB box = new AABB(
            eye.f_82479_ - range(), eye.f_82480_ - range(), eye.f_82481_ - range(),
            eye.f_82479_ + range(), eye.f_82480_ + range(), eye.f_82481_ + range());
        return level.m_6443_(LivingEntity.class, box,
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
                .stream()
                .filter(e -> {
                    // The direction to the entity's mid-height must have a dot product above 0.7
                    // with the look vector, a cone of just under 46 degrees; straight ahead gives
                    // 1.
                    Vec3 toE = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0)
                            .m_82546_(eye).m_82541_();
                    // The eye-to-eye distance test drops the cube's corners beyond range; among
                    // the survivors, the nearest by squared distance from the player wins.
                    return toE.m_82526_(look) > 0.7 && eye.m_82554_(e.m_146892_()) <= range();
                })
                .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
                .orElse(null);
    }
}
