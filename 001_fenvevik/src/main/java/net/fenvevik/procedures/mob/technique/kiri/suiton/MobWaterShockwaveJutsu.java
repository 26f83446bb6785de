/*
 * Casts a forward water shockwave over 30 ticks. onStart pays 800 chakra and plays a sound. onTick
 * draws particles at eye height on a ring that grows and drifts inward. onRelease hits living
 * entities inside a cone toward the target with damage, knockback and an effect, then sprays
 * particles along the aim.
 */
package net.fenvevik.procedures.mob.technique.kiri.suiton;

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
import net.fenvevik.entity.tech.IKiri;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.mob.technique.kiri.KiriMobTechnique;

public class MobWaterShockwaveJutsu extends KiriMobTechnique {
    @Override
    public double getChakraCost() { return 800.0; }
    @Override
    public int getCastDuration() { return 30; }

    @Override
    public boolean onStart(Level level, IKiri akatsuki) {
        if (!(akatsuki instanceof LivingEntity mob)) return false;
        // Unlike the water dragon, this checks the type before paying, so a caster that is not a
        // LivingEntity spends nothing.
        if (!consumeChakra(akatsuki, getChakraCost())) return false;
        level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
            SoundEvents.f_12540_, SoundSource.HOSTILE, 1.0f, 0.7f);
        return true;
    }

    @Override
    public void onTick(Level level, IKiri akatsuki, int ticksUsed) {
        if (!(level instanceof ServerLevel sl)) return;
        if (!(akatsuki instanceof LivingEntity mob)) return;
        float progress = (float) ticksUsed / getCastDuration();
        // At tick 15 of 30 the radius is 1.2 + 0.5 × 1.8 = 2.1, and it reaches 3.0 at tick 30.
        double radius = 1.2 + progress * 1.8;
        for (int i = 0; i < 6; i++) {
            double angle = mob.m_217043_().m_188500_() * Math.PI * 2;
            double ox = Math.cos(angle) * radius;
            double oz = Math.sin(angle) * radius;
            // The velocity term on each axis works out to -offset × 0.06, which points back toward
            // the caster. An offset of 2.0 on x gives -0.12.
            sl.m_8767_(ParticleInit.WATER_JUTSU.get(),
                mob.m_20185_() + ox, mob.m_20188_(), mob.m_20189_() + oz,
                1, (mob.m_20185_() - (mob.m_20185_() + ox)) * 0.06, 0.01,
                         (mob.m_20189_() - (mob.m_20189_() + oz)) * 0.06, 0.01);
        }
    }

    @Override
    public void onRelease(Level level, IKiri akatsuki, int ticksUsed) {
		// The target must be present before anything happens. Without one there is no sound, no
		// damage and no particles.
		final LivingEntity target = getTarget(akatsuki);
		if (target == null)
			return;
        if (!(akatsuki instanceof LivingEntity mob)) return;

        double[] dir = dirToTarget(akatsuki, target);
        Vec3 look = new Vec3(dir[0], dir[1], dir[2]);
        Vec3 pos = mob.m_146892_();

        // Shockwave parameters
        float power = 0.8f;
        float damage = 18.0f;
        double range = 18.0;
        double coneAngle = 60.0;
        double coneRad = Math.toRadians(coneAngle);
        // cos 60° = 0.5 is the threshold for the dot product below.
        double coneCos = Math.cos(coneRad);

        // Wave sound
        level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                SoundEvents.f_11917_, SoundSource.HOSTILE, 2.5f, 0.6f);

        AABB search = new AABB(pos.f_82479_ - range, pos.f_82480_ - range, pos.f_82481_ - range,
                               pos.f_82479_ + range, pos.f_82480_ + range, pos.f_82481_ + range);
        // The search box is a cube reaching 18 out from the eye, so its corners lie about 31 away.
        // The distance check below trims it back to 18.
        for (Entity e : level.m_45933_(mob, search)) {
            if (!(e instanceof LivingEntity living)) continue;

            Vec3 toEntity = living.m_20182_().m_82546_(pos).m_82541_();
            // An entity is skipped when its unit direction from the eye has a dot product with the
            // aim below 0.5, or when it is more than 18 from the caster.
            if (toEntity.m_82526_(look) < coneCos || living.m_20270_(mob) > range) continue;

            // This field is zeroed just before the damage call, so the 18 damage is applied at
            // that point on each entity hit.
            living.f_19802_ = 0;
            living.m_6469_(level.m_269111_().m_269425_(), damage);

            // Knockback
            living.m_20256_(look.m_82490_(2.5).m_82520_(0, 0.4, 0));
            living.f_19864_ = true;

            // Slow
            living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 2, false, false));
        }

        if (level instanceof ServerLevel sl) {
            // Water particles
            for (int i = 0; i < 80; i++) {
                // Each axis gets the random value minus 0.5, times 2, which widens the spray
                // around the aim direction.
                double ox = (sl.m_213780_().m_188500_() - 0.5) * 2;
                double oy = (sl.m_213780_().m_188500_() - 0.5) * 2;
                double oz = (sl.m_213780_().m_188500_() - 0.5) * 2;

                // The jittered aim is normalised and then scaled to 0.5, so all 80 particles share
                // the same speed and differ only in direction.
                Vec3 particleVel = look.m_82520_(ox, oy, oz).m_82541_().m_82490_(0.5);
                sl.m_8767_(ParticleInit.WATER_JUTSU.get(),
                    pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    1, particleVel.f_82479_, particleVel.f_82480_, particleVel.f_82481_, 0.08);
            }
        }
    }
}
