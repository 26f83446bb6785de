/*
 * A charged projectile. onStart spends 200 chakra and plays a sound. Each onTick draws three flame
 * particles around the caster's eye height, with a spread that shrinks as the cast goes on.
 * onRelease, if a target still exists, spawns an EntityGreatFireball 1.5 blocks out toward it and
 * shoots it along the aim direction. A release without a target produces nothing, and no chakra is
 * spent after onStart.
 */
package net.fenvevik.procedures.mob.technique;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntityGreatFireball;
import net.fenvevik.entity.EntityItachi;

/**
 * Itachi's Great Fireball — charges up during the cast and launches an
 * {@link EntityGreatFireball} at the target on release.
 */
public class MobGreatFireballJutsu extends AbstractMobTechnique {

    @Override public double getChakraCost() { return 200.0; }
    @Override public int getCastDuration() { return 15; }

    @Override
    public boolean onStart(Level world, EntityItachi mob) {
        if (!consumeChakra(mob, getChakraCost())) return false;
        world.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                SoundEvents.f_11936_, SoundSource.HOSTILE, 1.0F, 0.5F);
        return true;
    }

    @Override
    public void onTick(Level world, EntityItachi mob, int ticksUsed) {
        if (!(world instanceof ServerLevel sl)) return;
        // progress runs from 0 toward 1 over the 15-tick duration, and the spread is ±0.75 * (1 -
        // progress). At tick 0 that is ±0.75; at tick 7 it is 0.75 * 0.53 ≈ ±0.4; at tick 15 all
        // particles sit on the centre.
        float progress = (float) ticksUsed / getCastDuration();
        for (int i = 0; i < 3; i++) {
            double ox = (mob.m_217043_().m_188500_() - 0.5) * 1.5 * (1.0F - progress);
            double oy = (mob.m_217043_().m_188500_() - 0.5) * 1.5 * (1.0F - progress);
            double oz = (mob.m_217043_().m_188500_() - 0.5) * 1.5 * (1.0F - progress);
            sl.m_8767_(ParticleTypes.f_123744_, mob.m_20185_() + ox, mob.m_20188_() + oy,
                    mob.m_20189_() + oz, 1, 0, 0, 0, 0.01);
        }
    }

    @Override
    public void onRelease(Level world, EntityItachi mob, int ticksUsed) {
        LivingEntity target = getTarget(mob);
        if (target == null) return;
        double[] dir = dirToTarget(mob, target);
        EntityGreatFireball fireball = new EntityGreatFireball(world, mob, 1.0F);
        // Only X and Z are offset, so the fireball starts at eye height whatever the vertical aim.
        fireball.m_6034_(mob.m_20185_() + dir[0] * 1.5, mob.m_20188_(), mob.m_20189_() + dir[2] * 1.5);
        // Launched along the full aim vector, including Y, at speed 1.2 with inaccuracy 0.3.
        fireball.m_6686_(dir[0], dir[1], dir[2], 1.2F, 0.3F);
        world.m_7967_(fireball);
        world.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                SoundEvents.f_11705_, SoundSource.HOSTILE, 1.5F, 0.7F);
    }
}
