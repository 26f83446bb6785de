/*
 * Runs a mob's charged wind-bullet technique. onStart deducts a chakra amount read from config,
 * and getChakraCost reads the same value. While the technique is held, onTick plays a charge sound
 * every fifth tick and scatters wind particles in front of the mob. onRelease then launches one
 * EntityWindBullet, aimed at the mob's target if it has one and otherwise along the mob's look
 * direction.
 */
package net.fenvevik.procedures.mob.technique.akatsuki.futon;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityWindBullet;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.init.SoundInit;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;

public class MobWindBulletJutsu extends AbstractMobTechnique {

    @Override public double getChakraCost() { return max_chakra(); }
    @Override public int getCastDuration() { return 10; } // 0.5 s

    private static double max_chakra() { return ModConfiguration.WIND_BULLET_MAX_CHAKRA.get(); }

    @Override
    public boolean onStart(Level level, IAkatsuki akatsuki) {
        // The result is exactly what consumeChakra reports, and this class makes no other chakra
        // check.
        return consumeChakra(akatsuki, max_chakra());
    }

    @Override
    public void onTick(Level level, IAkatsuki akatsuki, int ticksUsed) {
        if (!level.f_46443_ && akatsuki instanceof LivingEntity mob) {
            // This holds for ticksUsed 0, 5, 10 and so on, so a 10-tick cast gets a sound about
            // twice rather than every tick.
            if (ticksUsed % 5 == 0) {
                level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                        SoundInit.WIND_BULLET.get(), SoundSource.HOSTILE, 1.5f, 0.8f);
            }
            if (level instanceof ServerLevel sl) {
                // Progress is fixed at 1.0, so every tick uses the largest cloud: radius 0.2 + 0.8
                // = 1.0 and (int)(3 + 8) = 11 particles.
                spawnChargeParticles(sl, mob, 1.0f);
            }
        }
    }

    @Override
    public void onRelease(Level level, IAkatsuki akatsuki, int ticksUsed) {
        if (level.f_46443_) return;
        // The cast is sound only because the flag check above has already returned for the other
        // kind of level.
        executeWindBullet((ServerLevel) level, akatsuki, 1.0f);
    }

    private void executeWindBullet(ServerLevel level, IAkatsuki akatsuki, float power) {
        if (!(akatsuki instanceof LivingEntity mob)) return;

        LivingEntity target = akatsuki.m_5448_();
        Vec3 shootDir;
        if (target != null) {
            // This point is used only to aim. It sits on the mob's own column, 0.1 below the eyes,
            // and leaves out the 1.5 forward offset the bullet is later given.
            Vec3 spawnPos = new Vec3(mob.m_20185_(), mob.m_20188_() - 0.1, mob.m_20189_());
            shootDir = target.m_146892_().m_82546_(spawnPos).m_82541_();
        } else {
            shootDir = mob.m_20154_();
        }

        EntityWindBullet bullet = new EntityWindBullet(level, mob, power);
        // The 1.5 offset uses only the x and z parts of shootDir, so even a steep shot starts at
        // eye height minus 0.1.
        bullet.m_6034_(mob.m_20185_() + shootDir.f_82479_ * 1.5, mob.m_20188_() - 0.1, mob.m_20189_() + shootDir.f_82481_ * 1.5);
        // The speed argument is 1.5 + power * 1.5, which gives 3.0 for the power of 1.0 passed in,
        // with 0.5 spread.
        bullet.m_6686_(shootDir.f_82479_, shootDir.f_82480_, shootDir.f_82481_, 1.5f + power * 1.5f, 0.5f);
        level.m_7967_(bullet);
    }

    private void spawnChargeParticles(ServerLevel level, LivingEntity mob, float progress) {
        Vec3 look = mob.m_20154_();
        double cx = mob.m_20185_() + look.f_82479_ * 0.8;
        double cy = mob.m_20188_() - 0.1;
        double cz = mob.m_20189_() + look.f_82481_ * 0.8;
        double radius = 0.2 + progress * 0.8;
        // progress 1.0 gives (int)(11.0) = 11 particles, and progress 0 would give 3.
        int count = (int)(3 + progress * 8);
        for (int i = 0; i < count; i++) {
            // Each axis offset is uniform in [-radius, radius), so particles fill a cube around
            // the centre point, not a sphere.
            double ox = (level.m_213780_().m_188500_() - 0.5) * radius * 2;
            double oy = (level.m_213780_().m_188500_() - 0.5) * radius * 2;
            double oz = (level.m_213780_().m_188500_() - 0.5) * radius * 2;
            level.m_8767_(ParticleInit.WIND_CLOUD.get(),
                    cx + ox, cy + oy, cz + oz, 1, 0, 0, 0, 0.02);
        }
    }
}
