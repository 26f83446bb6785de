/*
 * Fires a one-shot cone blast on the server: after the learned check and a 110 NE payment, living
 * entities in a large box ahead of the caster are narrowed to those within 30 degrees and 12
 * blocks of the eye. Each of them takes damage, a m_20254_ call and two timed effects. A
 * randomized particle cone, a sound and a status message follow. The method returns false on every
 * path, and the tick and release hooks do nothing.
 */
package net.fenvevik.procedures.dojutsu.ability.senjutsu;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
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
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Senpo: Goemon — a wide cone blast in front of the caster.
 * 
 * Implementation: area-of-effect cone that damages, sets on fire, blinds and slows
 * all entities in the cone in front of the caster.
 * Single activation — fires one massive blast. Cost: 110 NE per use.
 * 
 * Requires: technique learned at full mastery.
 */
public class SenpoGoemonJutsu extends AbstractJutsuHandler {

    public SenpoGoemonJutsu() { super("senpo_goemon"); }

    private static final double NATURE_COST = 110.0;
    private static final float DAMAGE = 20.0f;
    private static final double RANGE = 12.0; // long range
    private static final double CONE_ANGLE = 30.0; // degrees

    @Override
    public boolean onStart(Level level, Player player, ItemStack book) {
        if (level.f_46443_) return false;
        
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        
        if (!consumeNatureEnergy(player, NATURE_COST)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_nature_energy"), true);
            return false;
        }

        // Box in front of caster, narrowed to a cone below
        Vec3 look = player.m_20154_();
        Vec3 eye = player.m_146892_();
        // The box runs from the eye to RANGE (12) blocks along the look and is grown by 6.0. The
        // angle and distance test inside the loop makes the actual selection.
        AABB hitBox = new AABB(eye, eye.m_82549_(look.m_82490_(RANGE))).m_82400_(6.0);

        level.m_6443_(LivingEntity.class, hitBox, e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
                .forEach(target -> {
                    // The direction runs from the caster's eye to the target's m_146892_ point,
                    // unlike the melee handler, which measures between feet positions.
                    Vec3 toTarget = target.m_146892_().m_82546_(eye).m_82541_();
                    double angle = Math.toDegrees(Math.acos(Math.min(1.0, look.m_82526_(toTarget))));
                    // The acos input is held to at most 1.0 so a rounding overshoot cannot yield
                    // NaN, which would slip past the angle comparison. The distance check trims
                    // the box corners to a 12-block radius.
                    if (angle > CONE_ANGLE || eye.m_82554_(target.m_146892_()) > RANGE) return;

                    // Damage + fire + blindness + slowness
                    target.f_19802_ = 0;
                    // The damage source comes from m_269425_() with no argument, unlike the source
                    // built from the player in the melee handler.
                    target.m_6469_(level.m_269111_().m_269425_(), DAMAGE);
                    target.m_20254_(4);
                    target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 0, false, false, false));
                    target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 1, false, false, false));
                });

        // Blast effect
        if (level instanceof ServerLevel sl) {
            // Dense cone of particles
            for (int i = 0; i < 50; i++) {
                // t steps by 0.24 from 0 to 11.76. spread = t × tan(30°) × 0.6 ≈ 0.35 t, about
                // 2.08 at t = 6. Subtracting 0.5 centres each random offset, so the cloud widens
                // with distance.
                double t = (double) i / 50.0 * RANGE;
                double spread = t * Math.tan(Math.toRadians(CONE_ANGLE)) * 0.6;
                double ox = (level.m_213780_().m_188500_() - 0.5) * spread;
                double oy = (level.m_213780_().m_188500_() - 0.5) * spread;
                double oz = (level.m_213780_().m_188500_() - 0.5) * spread;
                sl.m_8767_(ParticleTypes.f_123796_,
                        eye.f_82479_ + look.f_82479_ * t + ox,
                        eye.f_82480_ + look.f_82480_ * t + oy,
                        eye.f_82481_ + look.f_82481_ * t + oz,
                        1, 0.1, 0.1, 0.1, 0.03);
                // Every third step (i = 0, 3 ... 48) adds a second particle at the same point, 17
                // in all.
                if (i % 3 == 0) {
                    sl.m_8767_(ParticleTypes.f_123744_,
                            eye.f_82479_ + look.f_82479_ * t + ox,
                            eye.f_82480_ + look.f_82480_ * t + oy,
                            eye.f_82481_ + look.f_82481_ * t + oz,
                            1, 0, 0, 0, 0.04);
                }
            }
            // Big blast sound
            sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12031_, SoundSource.PLAYERS, 1.8f, 0.6f);
        }

        player.m_5661_(Component.m_237115_("tooltip.fenvevik.senpo_goemon.fired"), true);
        // Returns false after a successful blast as well as after a refusal.
        return false;
    }

    @Override public void onTick(Level level, Player player, ItemStack book, int ticks) {}
    @Override public void onRelease(Level level, Player player, ItemStack book) {}
    @Override public int getDuration() { return 1; }
}
