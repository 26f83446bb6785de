/*
 * Charges a flame effect in front of Itachi and then launches a fire wave at the current target.
 * Chakra is paid once in onStart. onTick only draws particles, and they tighten as the charge
 * nears full. onRelease looks the target up again, so if the target is gone by then, nothing is
 * fired.
 */
package net.fenvevik.procedures.mob.technique;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntityFireAnnihilationWave;
import net.fenvevik.entity.akatsuki.EntityItachi;
import net.fenvevik.init.ParticleInit;

/** Charge compresses flame in front of Itachi; on release fires an
 *  EntityFireAnnihilationWave toward the target. */
public class MobFireAnnihilationJutsu extends AbstractMobTechnique {

	@Override public double getChakraCost() { return 140.0; }
	@Override public int getCastDuration() { return 30; }

	@Override
	public boolean onStart(Level level, EntityItachi mob) {
		if (!consumeChakra(mob, getChakraCost())) return false;
		level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
				SoundEvents.f_11936_, SoundSource.HOSTILE, 0.9F, 0.6F);
		return true;
	}

	@Override
	public void onTick(Level level, EntityItachi mob, int ticksUsed) {
		if (!(level instanceof ServerLevel sl)) return;
		LivingEntity target = getTarget(mob);
		if (target == null) return;
		// Clamped to 1, so ticks held past the cast duration keep the final look.
		float progress = Math.min(1.0F, (float) ticksUsed / getCastDuration());
		double[] dir = dirToTarget(mob, target);
		// The cloud narrows as the charge builds while more particles appear: at tick 0 the spread
		// is 1.5 with 3 particles; at tick 15, progress 0.5 gives a spread of 0.975 and 6
		// particles; at full charge it is 0.45 and 9.
		double spread = 1.5 * (1.0 - progress * 0.7);
		int count = 3 + (int) (progress * 6.0F);
		for (int i = 0; i < count; i++) {
			double ox = ((mob.m_217043_().m_188500_() - 0.5) * spread);
			double oy = ((mob.m_217043_().m_188500_() - 0.5) * spread);
			double oz = ((mob.m_217043_().m_188500_() - 0.5) * spread);
			// Particles sit 0.6 blocks ahead horizontally and drift back along the direction,
			// which reads as flame being pulled in.
			sl.m_8767_(ParticleInit.TECHNIQUE_FIRE.get(),
					mob.m_20185_() + dir[0] * 0.6 + ox, mob.m_20188_() - 0.15 + oy, mob.m_20189_() + dir[2] * 0.6 + oz,
					1, -dir[0] * 0.05, -dir[1] * 0.05, -dir[2] * 0.05, 0.01);
		}
	}

	@Override
	public void onRelease(Level level, EntityItachi mob, int ticksUsed) {
		LivingEntity target = getTarget(mob);
		if (target == null) return;
		double[] dir = dirToTarget(mob, target);
		EntityFireAnnihilationWave wave = new EntityFireAnnihilationWave(level, mob, 1.0F);
		wave.m_6034_(mob.m_20185_(), mob.m_20188_() - 0.1, mob.m_20189_());
		// Fired at speed 1.55 with zero spread, so the wave follows the direction exactly.
		wave.m_6686_(dir[0], dir[1], dir[2], 1.55F, 0.0F);
		level.m_7967_(wave);
		level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
				SoundEvents.f_11705_, SoundSource.HOSTILE, 1.5F, 0.7F);
	}
}
