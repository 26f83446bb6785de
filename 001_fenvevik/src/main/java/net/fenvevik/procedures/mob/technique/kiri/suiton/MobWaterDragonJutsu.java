/*
 * Casts a water dragon over 50 ticks. onStart pays 1400 chakra and plays a sound. onTick rings the
 * caster with water particles at eye height in a circle that grows as the cast goes on. onRelease
 * spawns an EntityWaterDragon, but only while the caster has a target.
 */
package net.fenvevik.procedures.mob.technique.kiri.suiton;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.jutsu.EntityWaterDragon;
import net.fenvevik.entity.tech.IKiri;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.mob.technique.kiri.KiriMobTechnique;

public class MobWaterDragonJutsu extends KiriMobTechnique {
    @Override
    public double getChakraCost() { return 1400.0; }
    @Override
    public int getCastDuration() { return 50; }

    @Override
    public boolean onStart(Level level, IKiri akatsuki) {
        // As in the other techniques here, chakra comes off before the LivingEntity check.
        if (!consumeChakra(akatsuki, getChakraCost())) return false;
        if (akatsuki instanceof LivingEntity mob) {
            level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                SoundEvents.f_12540_, SoundSource.HOSTILE, 1.5f, 0.5f);
            return true;
        }
        return false;
    }

    @Override
    public void onTick(Level level, IKiri akatsuki, int ticksUsed) {
        if (!(akatsuki instanceof LivingEntity mob)) return;
        if (level instanceof ServerLevel sl) {
            // The float cast keeps the division from truncating. At tick 25 of 50, progress is 0.5
            // and the radius is 1.5 + 0.75 = 2.25. It reaches 3.0 at tick 50.
            float progress = (float) ticksUsed / getCastDuration();
            double rad = 1.5 + (progress * 1.5);
            for (int i = 0; i < 5; i++) {
                // Each of the five particles gets its own random angle, so every tick scatters
                // points around the ring instead of tracing a fixed pattern.
                double angle = sl.m_213780_().m_188500_() * Math.PI * 2;
                sl.m_8767_(ParticleInit.WATER_JUTSU.get(),
                    mob.m_20185_() + Math.cos(angle) * rad,
                    mob.m_20188_(),
                    mob.m_20189_() + Math.sin(angle) * rad,
                    1, 0, 0.02, 0, 0.01);
            }
        }
    }

    @Override
    public void onRelease(Level level, IKiri akatsuki, int ticksUsed) {
        if (!(akatsuki instanceof LivingEntity mob)) return;
        // The target is only used as a gate here. The dragon is built from the caster and the
        // value 6.0f, not from the target.
        LivingEntity target = getTarget(akatsuki);
        if (target == null) return;

        level.m_7967_(new EntityWaterDragon(level, mob, 6.0f));
        level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
            SoundEvents.f_11917_, SoundSource.HOSTILE, 5.0f, 1.0f);
    }
}
