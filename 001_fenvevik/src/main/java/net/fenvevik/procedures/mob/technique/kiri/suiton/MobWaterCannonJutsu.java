/*
 * Fires a water cannon projectile from a mob in a single short cast. onStart does all the work: it
 * pays 130 chakra, looks up the target and spawns an EntityWaterCannon at the caster's eye, aimed
 * with dirToTarget.
 */
package net.fenvevik.procedures.mob.technique.kiri.suiton;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.jutsu.EntityWaterCannon;
import net.fenvevik.entity.tech.IKiri;
import net.fenvevik.procedures.mob.technique.kiri.KiriMobTechnique;

public class MobWaterCannonJutsu extends KiriMobTechnique {
    @Override
    public double getChakraCost() { return 130.0; }
    @Override
    public int getCastDuration() { return 5; }

    @Override
    public boolean onStart(Level level, IKiri akatsuki) {
        if (akatsuki instanceof LivingEntity mob) {
            // Chakra is spent before the target lookup, so a caster with no target still pays 130.
            if (!consumeChakra(akatsuki, getChakraCost())) return false;
            LivingEntity target = getTarget(akatsuki);
            if (target == null) return false;

			final EntityWaterCannon cannon = new EntityWaterCannon(level, mob);
			final Vec3 eye = mob.m_146892_();
			// The projectile starts at the eye position rather than the feet, so the direction
			// from dirToTarget leaves from the head.
			cannon.m_6034_(eye.f_82479_, eye.f_82480_, eye.f_82481_);
			final double[] dir = dirToTarget(akatsuki, target);
			// The direction components come from dirToTarget, and the two floats passed with them
			// are 2.5 and 0.5.
			cannon.m_6686_(dir[0], dir[1], dir[2], 2.5f, 0.5f);
			level.m_7967_(cannon);

            return false;
        }
        return false;
    }
}
