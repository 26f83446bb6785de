/*
 * Single-press strike: after the activation guard and the upfront cost, findTarget picks one
 * entity in front of the player, which then takes a burst of hits, a slowness effect, particles
 * and a sound in the same call. Without a target the cost is added back and nothing else happens.
 * onPress returns false in every case, including a successful strike, so the press never starts a
 * hold.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.byakugan;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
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
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Eight Trigrams 64 Palms
 *
 * One-shot ability.
 *  - Picks the closest living entity within RANGE and a 45° cone of the gaze.
 *  - Fires HIT_COUNT hits in the same tick (invulnerability frames reset).
 *  - Each hit deals DAMAGE_PER_HIT and, on players, drains CHAKRA_DRAIN chakra.
 *  - Afterwards the target gets a short slowness.
 *  - Cost: CHAKRA_COST upfront, refunded if no target is found.
 */
public class SixtyFourPalmsAbility extends AbstractEyeAbility {

    private static final double CHAKRA_COST    = 120.0;
    private static final double RANGE          = 3.5;
    private static final float  DAMAGE_PER_HIT = 3.0f;
    private static final int    HIT_COUNT      = 8;
    private static final double CHAKRA_DRAIN   = 10.0;

    @Override
    public double getChakraCost() { return CHAKRA_COST; }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        if (!consumeChakra(player, CHAKRA_COST)) { msgNoChakra(player); return false; }

        LivingEntity target = findTarget(level, player);
        if (target == null) {
            msg(player, "tooltip.fenvevik.byakugan.palms.no_target");
            // Refund since nothing was hit
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap ->
                    cap.setChakra(cap.getChakra() + CHAKRA_COST));
            return false;
        }

        // Eight hits of 3 make the 24 damage reported below; a Player target also loses 10 chakra
        // per hit, 80 in total, floored at 0.
        for (int i = 0; i < HIT_COUNT; i++) {
            // Reset invuln frames so every hit lands regardless of gap
            target.f_19802_ = 0;
            target.m_6469_(level.m_269111_().m_269075_(player), DAMAGE_PER_HIT);
            if (target instanceof Player tp) {
                tp.getCapability(net.fenvevik.world.cap.NinjaDataProvider.NINJA_DATA)
                  .ifPresent(cap -> cap.setChakra(Math.max(0, cap.getChakra() - CHAKRA_DRAIN)));
            }
        }

        // Stun: Slowness II for 2 seconds
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 1, false, false));

        if (level instanceof ServerLevel sl) {
            Vec3 pos = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
            // Sixteen particles scattered within 0.4 of the target's mid-height on each axis.
            for (int i = 0; i < 16; i++) {
                sl.m_8767_(ParticleTypes.f_123797_,
                        pos.f_82479_ + (level.f_46441_.m_188500_() - 0.5) * 0.8,
                        pos.f_82480_ + (level.f_46441_.m_188500_() - 0.5) * 0.8,
                        pos.f_82481_ + (level.f_46441_.m_188500_() - 0.5) * 0.8,
                        1, 0, 0, 0, 0.1);
            }
            sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12317_, SoundSource.PLAYERS, 1.5f, 1.2f);
        }

        msg(player, "tooltip.fenvevik.byakugan.palms.fired",
                (int)(DAMAGE_PER_HIT * HIT_COUNT));
        return false; // one-shot
    }

    private LivingEntity findTarget(Level level, Player player) {
        Vec3 eye  = player.m_146892_();
        Vec3 look = player.m_20154_();
        // The box runs from the eyes to RANGE along the gaze, widened by 1.5 on every side; it
        // only narrows candidates, and the cone and distance tests below make the final choice.
        AABB box  = new AABB(eye, eye.m_82549_(look.m_82490_(RANGE))).m_82400_(1.5);
        return level.m_6443_(LivingEntity.class, box,
                        e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
                .stream()
                .filter(e -> {
                    Vec3 toE = e.m_146892_().m_82546_(eye).m_82541_();
                    // The dot product is clamped to [-1, 1] before acos so rounding cannot produce
                    // NaN; the resulting angle from the gaze must be under 45 degrees.
                    double angle = Math.toDegrees(Math.acos(
                            Math.max(-1, Math.min(1, look.m_82526_(toE)))));
                    // Both tests use eye positions, so an entity counts when its eyes are within
                    // 3.5 blocks and under 45 degrees off the gaze, whatever the extent of its
                    // body.
                    return angle < 45.0 && eye.m_82554_(e.m_146892_()) <= RANGE;
                })
                .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
                .orElse(null);
    }
}
