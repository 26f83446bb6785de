/*
 * Channels a 50-tick summon. onStart pays chakra and plays a sound, onTick draws a widening water
 * ring, and onRelease spawns an EntityWaterDragon if the caster still has a target. Unlike the
 * instant spawns in this package, onStart returns true after paying, as the other techniques that
 * use onTick and onRelease do.
 */
package net.fenvevik.procedures.mob.technique;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntityKisame;
import net.fenvevik.entity.EntityWaterDragon;
import net.fenvevik.init.ParticleInit;

/**
 * Suiryuudan: spawns an EntityWaterDragon after a long channel.
 * Heavy chakra cost.
 */
public class MobWaterDragonJutsu extends AbstractMobTechnique<EntityKisame> {

    @Override public double getChakraCost() { return 1400.0; }
    /**
     * This value is also the denominator of the ring progress in onTick.
     */
    @Override public int getCastDuration() { return 50; } // 2.5 s channel

    @Override
    public boolean onStart(Level level, EntityKisame mob) {
        if (!consumeChakra(mob, getChakraCost())) return false;
        level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                SoundEvents.f_12540_, SoundSource.HOSTILE, 1.5f, 0.5f);
        return true;
    }

    @Override
    public void onTick(Level level, EntityKisame mob, int ticksUsed) {
        if (level instanceof ServerLevel sl) {
            // The radius grows from 1.5 at tick 0 to 3.0 at tick 50; at tick 25 progress is 0.5,
            // so the radius is 2.25.
            float progress = (float) ticksUsed / getCastDuration();
            // Visual: widening water ring around Kisame
            double rad = 1.5 + progress * 1.5;
            // Five particles per tick are placed at random angles on the ring, at eye height, with
            // a slight upward drift.
            for (int i = 0; i < 5; i++) {
                double angle = sl.m_213780_().m_188500_() * Math.PI * 2;
                sl.m_8767_(net.fenvevik.init.ParticleInit.WATER_JUTSU.get(),
                        mob.m_20185_() + Math.cos(angle) * rad,
                        mob.m_20188_(),
                        mob.m_20189_() + Math.sin(angle) * rad,
                        1, 0, 0.02, 0, 0.01);
            }
        }
    }

    @Override
    public void onRelease(Level level, EntityKisame mob, int ticksUsed) {
        LivingEntity target = getTarget(mob);
        // The target is read again at release, so if the target is lost during the channel, no
        // dragon is spawned.
        if (target == null) return;

        // Spawn the dragon entity
        EntityWaterDragon dragon = new EntityWaterDragon(level, mob, 6.0f);
        level.m_7967_(dragon);
        level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                SoundEvents.f_11917_, SoundSource.HOSTILE, 5.0f, 1.0f);
    }
}
