/*
 * Charges a water dragon over 50 ticks. onStart pays 1400 chakra and plays a sound, onTick draws a
 * widening ring of water particles, and onRelease spawns the dragon if a target exists. The chakra
 * is spent up front, so a release with no target uses it up for nothing.
 */
package net.fenvevik.procedures.mob.technique.akatsuki.suiton;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.jutsu.EntityWaterDragon;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;

public class MobWaterDragonJutsu extends AbstractMobTechnique {

    @Override public double getChakraCost() { return 1400.0; }
    @Override public int getCastDuration() { return 50; }

    @Override
    public boolean onStart(Level level, IAkatsuki akatsuki) {
        if (!consumeChakra(akatsuki, getChakraCost())) return false;
        if (akatsuki instanceof LivingEntity mob) {
            level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), SoundEvents.f_12540_, SoundSource.HOSTILE, 1.5f, 0.5f);
            return true;
        }
        return false;
    }

    @Override
    public void onTick(Level level, IAkatsuki akatsuki, int ticksUsed) {
        if (!(akatsuki instanceof LivingEntity mob)) return;
        if (level instanceof ServerLevel sl) {
            // The float cast avoids integer division. At tick 25, progress is 0.5 and rad is 2.25;
            // at tick 50 rad reaches 3.0.
            float progress = (float)ticksUsed / getCastDuration();
            double rad = 1.5 + progress * 1.5;
            for (int i = 0; i < 5; i++) {
                // Each tick places five particles at random points on the circle at eye height,
                // not evenly spaced.
                double angle = sl.m_213780_().m_188500_() * Math.PI * 2;
                sl.m_8767_(ParticleInit.WATER_JUTSU.get(), 
                    mob.m_20185_() + Math.cos(angle) * rad, mob.m_20188_(), mob.m_20189_() + Math.sin(angle) * rad, 
                    1, 0, 0.02, 0, 0.01);
            }
        }
    }

    @Override
    public void onRelease(Level level, IAkatsuki akatsuki, int ticksUsed) {
        if (!(akatsuki instanceof LivingEntity mob)) return;
        LivingEntity target = getTarget(akatsuki);
        if (target == null) return;
        // ticksUsed is not used, so an early release spawns the same 6.0 dragon as a full charge.
        EntityWaterDragon dragon = new EntityWaterDragon(level, mob, 6.0f);
        level.m_7967_(dragon);
        level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), SoundEvents.f_11917_, SoundSource.HOSTILE, 5.0f, 1.0f);
    }
}
