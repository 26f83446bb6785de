/*
 * Applies a timed disabling state to one target. A press pays 300 chakra and picks the nearest
 * living entity within 20 blocks inside a cone in front of the caster; if there is none, the full
 * cost is added back to the caster's chakra. applyTsukuyomi adds five hidden effects for the
 * duration. For a player target it also stores an active flag and an expiry game time in
 * persistent data and blocks techniques through the NinjaData capability. The static
 * tickTsukuyomi, clearTsukuyomi and isUnderTsukuyomi enforce, end and query that persistent state;
 * tickTsukuyomi calls clearTsukuyomi once game time reaches the expiry. onPress returns false on
 * every path.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.itachi_msh;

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
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.util.MSHDurabilityHelper;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Tsukuyomi – in one tap:
 *   - applies a set of disabling potion effects to the target
 *   - for player targets: sets an NBT flag - tick handler stops their movement,
 *     and techniques are blocked until it expires
 *
 * Duration: 4 seconds.
 * Range: nearest living entity in front of the player (within 20 blocks).
 * Chakra is refunded when no target is found.
 */
public class TsukuyomiAbility extends AbstractEyeAbility {

    private static final double CHAKRA_COST = 300.0;
    private static final float  RANGE       = 20.0f;
    /**
     * 80 ticks.
     */
    private static final int    DURATION    = 4 * 20; // 4 seconds

    /**
     * These public keys name the persistent-data entries shared by applyTsukuyomi, tickTsukuyomi,
     * clearTsukuyomi and isUnderTsukuyomi.
     */
    public static final String TAG_ACTIVE    = "TsukuyomiActive";
    public static final String TAG_EXPIRE_TICK = "TsukuyomiExpireTick";

    @Override public double getChakraCost() { return CHAKRA_COST; }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        if (!consumeChakra(player, CHAKRA_COST)) { msgNoChakra(player); return false; }

        LivingEntity target = findTarget(level, player);
        if (target == null) {
            msg(player, "tooltip.fenvevik.tsukuyomi.no_target");
                    // The refund adds back exactly the amount consumeChakra took, so a missed cast
                    // costs no chakra.
                    player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> cap.setChakra(cap.getChakra() + CHAKRA_COST));
            return false;
        }

        MSHDurabilityHelper.damage(player, 3);
        applyTsukuyomi(level, player, target, DURATION);
        return false;
    }

    public static void applyTsukuyomi(Level level, Player caster, LivingEntity target, int duration) {
        // The three trailing false arguments create each effect with no ambient, particle or icon
        // display. Three of the effects use amplifier 255 and one uses 1.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, duration, 255, false, false, false));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, duration, 0, false, false, false));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, duration, 255, false, false, false));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, duration, 255, false, false, false));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19604_, duration, 1, false, false, false));

        // Weightlessness: set persistent flag, enforced every tick by tickTsukuyomi
        if (target instanceof Player targetPlayer) {
            // Expiry is stored as an absolute game time. For example, at time 1000 with duration
            // 80 it stores 1080, and tickTsukuyomi clears the state on the first tick at or after
            // 1080.
            long expireTick = level.m_46467_() + duration;
            targetPlayer.getPersistentData().m_128379_(TAG_ACTIVE, true);
            targetPlayer.getPersistentData().m_128356_(TAG_EXPIRE_TICK, expireTick);
            // Also disable jutsu casting
            targetPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> cap.setBlockedTechinque(true));
            if (targetPlayer instanceof net.minecraft.server.level.ServerPlayer sp) sp.m_6915_();
        }

        // Visual: mental/psychic effect
        if (level instanceof ServerLevel sl) {
            // The particle rings center at 70% of the target's height above its position.
            Vec3 pos = target.m_20182_().m_82520_(0, target.m_20206_() * 0.7, 0);
            // Draws three rings of radius 0.4, 0.7 and 1.0 with 10, 14 and 18 points, each ring
            // 0.1 higher than the last, for 42 particles.
            for (int ring = 0; ring < 3; ring++) {
                double r = 0.4 + ring * 0.3;
                int pts = 10 + ring * 4;
                for (int p = 0; p < pts; p++) {
                    double angle = p * Math.PI * 2 / pts;
                    sl.m_8767_(ParticleTypes.f_123745_,
                            pos.f_82479_ + Math.cos(angle) * r,
                            pos.f_82480_ + ring * 0.1,
                            pos.f_82481_ + Math.sin(angle) * r,
                            1, 0, 0, 0, 0.01);
                }
            }
            sl.m_8767_(ParticleTypes.f_123746_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 15, 0.3, 0.4, 0.3, 0.02);
            sl.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    SoundEvents.f_11897_, SoundSource.PLAYERS, 1.2f, 0.6f);
        }
        // The message argument is the duration in whole seconds: 80 / 20 = 4.
        caster.m_5661_(Component.m_237110_("tooltip.fenvevik.tsukuyomi.applied", new Object[]{duration / 20}), true);
    }

    /** Enforces weightlessness on a Player target and expires the effect; meant to be called every tick. */
    public static void tickTsukuyomi(net.minecraft.world.entity.player.Player player) {
        // Does nothing on the client or for players without the active flag, so it is cheap to
        // call every tick for every player.
        if (player.m_9236_().f_46443_) return;
        if (!player.getPersistentData().m_128471_(TAG_ACTIVE)) return;

        long expireTick = player.getPersistentData().m_128454_(TAG_EXPIRE_TICK);
        // Expiry is checked before freezing, so on the expiring tick the player is released rather
        // than held once more.
        if (player.m_9236_().m_46467_() >= expireTick) {
            clearTsukuyomi(player);
            return;
        }

        // Stop horizontal movement and any upward motion (cancels jumps)
        double ySpeed = player.m_20184_().f_82480_;
        // Horizontal motion is always zeroed. Vertical speed is zeroed on the ground or when
        // rising, which cancels jumps, but downward speed is kept so an airborne target still
        // falls.
        if (player.m_20096_() || ySpeed > 0.0) ySpeed = 0.0;
        player.m_20334_(0.0, ySpeed, 0.0);
        // This flag is set after the motion change so the zeroed velocity is pushed to the
        // player's client.
        player.f_19864_ = true;
    }

    /**
     * Removes both persistent keys and unblocks techniques, after which isUnderTsukuyomi returns
     * false.
     */
    public static void clearTsukuyomi(net.minecraft.world.entity.player.Player player) {
        player.getPersistentData().m_128473_(TAG_ACTIVE);
        player.getPersistentData().m_128473_(TAG_EXPIRE_TICK);
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> cap.setBlockedTechinque(false));
    }

    /**
     * Reads only the flag, not the expiry, so it stays true past expiry until a tick or an
     * explicit clear removes the flag.
     */
    public static boolean isUnderTsukuyomi(net.minecraft.world.entity.player.Player player) {
        return player.getPersistentData().m_128471_(TAG_ACTIVE);
    }

    /**
     * Searches a cube of ±20 around the eye for living entities other than the caster. It keeps
     * those whose mid-height lies within a cone where the direction's dot product with the look
     * vector exceeds 0.7, about 45.6 degrees, and whose eye is at most 20 blocks from the caster's
     * eye, which drops the cube's corners. The nearest by squared distance is returned, or null.
     */
    private LivingEntity findTarget(Level level, Player player) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        AABB box = new AABB(eye.f_82479_ - RANGE, eye.f_82480_ - RANGE, eye.f_82481_ - RANGE,
                eye.f_82479_ + RANGE, eye.f_82480_ + RANGE, eye.f_82481_ + RANGE);
        return level.m_6443_(LivingEntity.class, box, e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
                .stream()
                .filter(e -> {
                    Vec3 toE = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0).m_82546_(eye).m_82541_();
                    return toE.m_82526_(look) > 0.7 && eye.m_82554_(e.m_146892_()) <= RANGE;
                })
                .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
                .orElse(null);
    }
}
