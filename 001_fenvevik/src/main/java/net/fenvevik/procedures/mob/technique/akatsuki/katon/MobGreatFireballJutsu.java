/*
 * Runs a mob's fireball technique. onStart deducts 200 chakra up front and plays a fire sound. For
 * the 15-tick channel, onTick draws three flame particles per tick around the mob's head, and they
 * close in as the channel goes on. onRelease fires one EntityGreatFireball toward the current
 * target.
 */
package net.fenvevik.procedures.mob.technique.akatsuki.katon;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.jutsu.EntityGreatFireball;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;

public class MobGreatFireballJutsu extends AbstractMobTechnique {

    @Override public double getChakraCost() { return 200; }
    @Override public int getCastDuration() { return 15; }

    @Override
    public boolean onStart(Level level, IAkatsuki akatsuki) {
        // Chakra is deducted before the LivingEntity check, so a caster that is not a LivingEntity
        // still pays and then gets false.
        if (!consumeChakra(akatsuki, getChakraCost())) return false;
        if (akatsuki instanceof LivingEntity mob) {
            level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                    SoundEvents.f_11936_, SoundSource.HOSTILE, 1f, 0.5f);
            return true;
        }
        return false;
    }

    @Override
    public void onTick(Level level, IAkatsuki akatsuki, int ticksUsed) {
        if (!(level instanceof ServerLevel sl)) return;
        if (akatsuki instanceof LivingEntity mob) {
            // Example: at tick 5, progress = 5/15 ≈ 0.33, so the spread is 1.5 * 0.67 = 1.0 and
            // offsets lie within ±0.5. At tick 15 the spread is 0 and particles sit on the eye
            // point.
            float progress = (float)ticksUsed / getCastDuration();
            for (int i = 0; i < 3; i++) {
                double ox = (mob.m_217043_().m_188500_() - 0.5) * 1.5 * (1f - progress);
                double oy = (mob.m_217043_().m_188500_() - 0.5) * 1.5 * (1f - progress);
                double oz = (mob.m_217043_().m_188500_() - 0.5) * 1.5 * (1f - progress);
                sl.m_8767_(ParticleTypes.f_123744_, mob.m_20185_() + ox, mob.m_20188_() + oy, mob.m_20189_() + oz,
                        1, 0, 0, 0, 0.01);
            }
        }
    }

    @Override
    public void onRelease(Level level, IAkatsuki akatsuki, int ticksUsed) {
        LivingEntity target = getTarget(akatsuki);
        // With no target nothing is launched, and the chakra taken in onStart is not given back
        // here.
        if (target == null) return;
        if (akatsuki instanceof LivingEntity mob) {
            double[] dir = dirToTarget(akatsuki, target);
            EntityGreatFireball fireball = new EntityGreatFireball(level, mob, 1f);
            // The fireball starts 1.5 blocks ahead along the horizontal parts of dir, at eye
            // height.
            fireball.m_6034_(mob.m_20185_() + dir[0] * 1.5, mob.m_20188_(), mob.m_20189_() + dir[2] * 1.5);
            // Launch speed is 1.2 with 0.3 spread.
            fireball.m_6686_(dir[0], dir[1], dir[2], 1.2f, 0.3f);
            level.m_7967_(fireball);
            level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                    SoundEvents.f_11705_, SoundSource.HOSTILE, 1.5f, 0.7f);
        }
    }
}
