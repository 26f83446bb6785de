/*
 * A cone-shaped water burst for an EntityKisame that runs in stages. onStart pays 800 chakra and
 * plays a charge sound. onTick draws a ring of water particles around the mob that widens as the
 * 30-tick cast goes on. onRelease aims at the current target, hits every living entity in a
 * 60-degree half-angle cone within 18 blocks, then sprays particles along the aim. Nothing is
 * stored between the stages; each one recomputes what it needs from the mob and its target.
 */
package net.fenvevik.procedures.mob.technique;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.EntityKisame;
import net.fenvevik.init.ParticleInit;

// AoE burst with 3-phase lifecycle: CHARGE → RELEASE → VISUAL.
public class MobWaterShockwaveJutsu extends AbstractMobTechnique {
    @Override public double getChakraCost() { return 800; }
    @Override public int getCastDuration() { return 30; } // ~1.5s charge

    @Override
    public boolean onStart(Level level, EntityKisame mob) {
        // If the chakra cannot be paid, nothing further happens: no sound is played and false is
        // returned. True is returned only after the cost has been taken.
        if (!consumeChakra(mob, getChakraCost())) return false;
        level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
            SoundEvents.f_12540_, SoundSource.HOSTILE, 1.0f, 0.7f);
        return true;
    }

    @Override
    public void onTick(Level level, EntityKisame mob, int ticksUsed) {
        // Charge phase: swirling water around mob
        if (!(level instanceof ServerLevel sl)) return;
        // Progress runs from 0 at tick 0 to 1 at tick 30. So the ring radius grows from 1.2 to 3.0
        // blocks; at tick 15, for example, it is 1.2 + 0.5 * 1.8 = 2.1.
        float chargeProgress = (float) ticksUsed / getCastDuration();
        // Growing water sphere indicator
        double radius = 1.2 + chargeProgress * 1.8;
        for (int i = 0; i < 6; i++) {
            double angle = mob.m_217043_().m_188500_() * Math.PI * 2;
            double ox = Math.cos(angle) * radius;
            double oz = Math.sin(angle) * radius;
            // The velocity terms simplify to -ox * 0.06 and -oz * 0.06, so each particle drifts
            // inward toward the mob from its random point on the ring.
            sl.m_8767_(ParticleInit.WATER_JUTSU.get(),
                mob.m_20185_() + ox, mob.m_20188_(), mob.m_20189_() + oz,
                1, (mob.m_20185_() - (mob.m_20185_() + ox)) * 0.06, 0.01,
                (mob.m_20189_() - (mob.m_20189_() + oz)) * 0.06, 0.01);
        }
    }

    @Override
    public void onRelease(Level level, EntityKisame mob, int ticksUsed) {
        LivingEntity target = getTarget(mob);
        // With no target there is no direction to aim, so the release does nothing: no sound, no
        // damage and no particles.
        if (target == null) return;
        double[] d = dirToTarget(mob, target);
        Vec3 dir = new Vec3(d[0], d[1], d[2]);
        Vec3 origin = mob.m_146892_();
        float power = 0.8f;
        float damage = 18f;
        double coneRadius = 18.0;
        // cos(60°) = 0.5, so an entity qualifies when the unit vector toward it and dir have a dot
        // product of at least 0.5.
        double minDot = Math.cos(Math.toRadians(60.0));// 60 deg half-angle frontal cone

        // Release sound
        level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
            SoundEvents.f_11917_, SoundSource.HOSTILE, 2.5f, 0.6f);

        // AoE damage in cone
        AABB box = new AABB(origin.f_82479_ - coneRadius, origin.f_82480_ - coneRadius,
            origin.f_82481_ - coneRadius, origin.f_82479_ + coneRadius,
            origin.f_82480_ + coneRadius, origin.f_82481_ + coneRadius);
        // The box is a 36-block cube around the origin, and level.m_45933_ is passed mob,
        // presumably so the caster is left out.
        for (Entity e : level.m_45933_(mob, box)) {
            if (e instanceof LivingEntity living) {
                Vec3 toEntity = living.m_20182_().m_82546_(origin).m_82541_();
                // The box only pre-filters candidates. The distance test trims its corners, which
                // reach about 31 blocks out, so only entities within 18 blocks of the mob count.
                if (toEntity.m_82526_(dir) >= minDot && living.m_20270_(mob) <= coneRadius) {
                    living.f_19802_ = 0;
                    living.m_6469_(level.m_269111_().m_269425_(), damage);
                    // This replaces the entity's velocity instead of adding to it: 2.5 times dir
                    // plus 0.4 upward.
                    living.m_20256_(dir.m_82490_(2.5).m_82520_(0, 0.4, 0));
                    living.f_19864_ = true;
                    // The status effect lasts 60 ticks at amplifier 2. The two false flags are
                    // passed through as they stand.
                    living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 2, false, false));
                }
            }
        }

        // Visual burst
        if (level instanceof ServerLevel sl) {
            for (int i = 0; i < 80; i++) {
                double ox = (sl.m_213780_().m_188500_() - 0.5) * 2.0;
                double oy = (sl.m_213780_().m_188500_() - 0.5) * 2.0;
                double oz = (sl.m_213780_().m_188500_() - 0.5) * 2.0;
                // Each random offset lies in [-1, 1) on every axis. It is added to the unit dir,
                // and the result is normalized and scaled to 0.5, so the particles fan out around
                // the aim at equal speed.
                Vec3 vel = dir.m_82520_(ox, oy, oz).m_82541_().m_82490_(0.5);
                sl.m_8767_(ParticleInit.WATER_JUTSU.get(),
                    origin.f_82479_, origin.f_82480_, origin.f_82481_,
                    1, vel.f_82479_, vel.f_82480_, vel.f_82481_, 0.08);
            }
        }
    }
}
