/*
 * Runs a 30-tick wind-up and then hits every living entity inside a forward cone. onStart only
 * pays chakra. onTick draws a ring of WIND_LEAF particles that grows denser and wider as ticksUsed
 * rises. onRelease aims at the current target, then damages and launches the entities in the cone
 * and sprays a burst of particles.
 */
package net.fenvevik.procedures.mob.technique;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.EntityKakuzu;
import net.fenvevik.init.ParticleInit;

/**
 * Vacuum Wave Jutsu — Kakuzu's air blast: a cone of damage and
 * knockback fired towards the target.
 */
public class MobVacuumWaveJutsu extends AbstractMobTechnique<EntityKakuzu> {

    @Override public double getChakraCost()   { return 500.0; }
    /**
     * This value is also the denominator of the wind-up progress in onTick.
     */
    @Override public int getCastDuration()    { return 30; }   // 1.5 s wind-up

    @Override
    public boolean onStart(Level level, EntityKakuzu mob) {
        return consumeChakra(mob, getChakraCost());
    }

    @Override
    public void onTick(Level level, EntityKakuzu mob, int ticksUsed) {
        // Gradually compress air around Kakuzu during wind-up
        if (level instanceof ServerLevel sl) {
            // At tick 0 progress is 0, giving 3 particles at radius 1.0; at tick 15 it is 0.5,
            // giving 7 particles at radius 1.75; at tick 30 it gives 11 particles at radius 2.5.
            float progress = (float) ticksUsed / getCastDuration();
            for (int i = 0; i < (int)(3 + progress * 8); i++) {
                double angle = mob.m_217043_().m_188500_() * Math.PI * 2;
                double r = 1.0 + progress * 1.5;
                sl.m_8767_(ParticleInit.WIND_LEAF.get(),
                        mob.m_20185_() + Math.cos(angle) * r,
                        mob.m_20188_(),
                        mob.m_20189_() + Math.sin(angle) * r,
                        1, 0, 0, 0, 0.01);
            }
        }
    }

    @Override
    public void onRelease(Level level, EntityKakuzu mob, int ticksUsed) {
        LivingEntity target = getTarget(mob);
        if (target == null) return;

        // Fire in the direction of the target as a cone-shaped blast
        double[] dir = dirToTarget(mob, target);
        Vec3 look = new Vec3(dir[0], dir[1], dir[2]);
        Vec3 pos = mob.m_146892_();
        double range = 20.0;
        // An entity counts as inside the cone when the dot product of its unit direction and look
        // is at least cos 55°, about 0.574; this matches an angle test only if dirToTarget yields
        // a unit vector.
        double coneHalfAngleCos = Math.cos(Math.toRadians(55)); // ~110° cone

        level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                SoundEvents.f_12089_, SoundSource.HOSTILE, 2.0f, 0.7f);

        // This box is a cube 40 blocks wide around the eye; its corners lie beyond the range, and
        // the distance check below trims them away.
        AABB box = new AABB(
                pos.f_82479_ - range, pos.f_82480_ - range, pos.f_82481_ - range,
                pos.f_82479_ + range, pos.f_82480_ + range, pos.f_82481_ + range);

        for (Entity e : level.m_45933_(mob, box)) {
            if (!(e instanceof LivingEntity living)) continue;
            Vec3 toTarget = e.m_20182_().m_82546_(pos).m_82541_();
            if (toTarget.m_82526_(look) < coneHalfAngleCos) continue;
            // Distance is measured from the mob, while the cone is taken from its eye position.
            if (e.m_20270_(mob) > range) continue;
            living.f_19802_ = 0;
            living.m_6469_(level.m_269111_().m_269425_(), 18.0f);
            // The launch vector is look times 2.5 plus 0.4 upward, so a level look of (1, 0, 0)
            // gives (2.5, 0.4, 0).
            living.m_20256_(look.m_82490_(2.5).m_82520_(0, 0.4, 0));
            living.f_19864_ = true;
        }

        // Burst of leaf particles
        if (level instanceof ServerLevel sl) {
            for (int i = 0; i < 60; i++) {
                double ox = (sl.m_213780_().m_188500_() - 0.5) * 2;
                double oy = (sl.m_213780_().m_188500_() - 0.5) * 2;
                double oz = (sl.m_213780_().m_188500_() - 0.5) * 2;
                // Each offset component lies in [-1, 1); the sum is normalised and scaled to 0.4,
                // which scatters the leaves around the blast direction at one speed.
                Vec3 vel = look.m_82520_(ox, oy, oz).m_82541_().m_82490_(0.4);
                sl.m_8767_(ParticleInit.WIND_LEAF.get(),
                        pos.f_82479_, pos.f_82480_, pos.f_82481_,
                        1, vel.f_82479_, vel.f_82480_, vel.f_82481_, 0.1);
            }
        }
    }
}
