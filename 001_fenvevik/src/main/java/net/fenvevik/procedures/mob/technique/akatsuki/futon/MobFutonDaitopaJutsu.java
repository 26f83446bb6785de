/*
 * Casts a wind projectile for a mob that implements IAkatsuki. onStart charges the configured
 * chakra, and onTick plays a charge sound every fourth tick and scatters wind particles near the
 * mouth. onRelease calls executeDaitoppa with power 1.0, which aims at the current target, or
 * along the look vector if there is none, and spawns one EntityDaitoppa.
 */
package net.fenvevik.procedures.mob.technique.akatsuki.futon;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityDaitoppa;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.init.SoundInit;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;

/**
 * MobFutonDaitopaJutsu — AI mob youjutsu: Fūton: Daitopa — Great Breakthrough Technique.
 *
 * Behaviour:
 *   1. Cast window (12 ticks): gathering wind effect at the mouth of the mob.
 *   2. On release: fires an EntityDaitoppa wind projectile toward the target.
 */
public class MobFutonDaitopaJutsu extends AbstractMobTechnique {

	@Override public double getChakraCost() { return ModConfiguration.DAITOPA_MAX_CHAKRA.get(); }
	@Override public int getCastDuration() { return 12; }

	private static double max_chakra() { return ModConfiguration.DAITOPA_MAX_CHAKRA.get(); }

	@Override
	public boolean onStart(Level level, IAkatsuki akatsuki) {
		return consumeChakra(akatsuki, max_chakra());
	}

	@Override
	public void onTick(Level level, IAkatsuki akatsuki, int ticksUsed) {
		if (level.f_46443_ || !(akatsuki instanceof LivingEntity mob)) return;

		// The charge sound plays on tick values 0, 4, 8, 12 and so on.
		if (ticksUsed % 4 == 0) {
			level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
					SoundInit.FUTON_DAITOP_CHARGE.get(),
					SoundSource.HOSTILE, 1.0f, 1.0f);
		}

		if (level instanceof ServerLevel sl) {
			Vec3 look = mob.m_20154_();
			// Mouth point: 0.2 below the m_146892_ position and 0.5 along the look vector. Each
			// axis is then jittered by up to ±0.75.
			Vec3 mouth = mob.m_146892_().m_82492_(0, 0.2, 0).m_82549_(look.m_82490_(0.5));
			sl.m_8767_(ParticleInit.WIND_CLOUD.get(),
					mouth.f_82479_ + (level.f_46441_.m_188500_() - 0.5) * 1.5,
					mouth.f_82480_ + (level.f_46441_.m_188500_() - 0.5) * 1.5,
					mouth.f_82481_ + (level.f_46441_.m_188500_() - 0.5) * 1.5,
					1, -look.f_82479_ * 0.2, -look.f_82480_ * 0.2, -look.f_82481_ * 0.2, 0.1);
		}
	}

	@Override
	public void onRelease(Level level, IAkatsuki akatsuki, int ticksUsed) {
		if (level.f_46443_) return;
		// The ServerLevel cast is reached only when f_46443_ is false.
		executeDaitoppa((ServerLevel) level, akatsuki, 1.0f);
	}

	private void executeDaitoppa(ServerLevel level, IAkatsuki akatsuki, float power) {
		if (!(akatsuki instanceof LivingEntity mob)) return;

		level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
				SoundInit.FUTON_DAITOP.get(), SoundSource.HOSTILE, 1.0f, 1.0f);

		// Fire the wind breakthrough projectile toward target or forward
		LivingEntity target = akatsuki.m_5448_();
		Vec3 shootDir;
		if (target != null) {
			// The aim starts from the same point the projectile is placed at, so shootDir runs
			// from its spawn point to the target. Normalising leaves only direction, so target
			// distance does not change speed.
			Vec3 mouthPos = new Vec3(mob.m_20185_(), mob.m_20188_() - 0.2, mob.m_20189_());
			shootDir = target.m_146892_().m_82546_(mouthPos).m_82541_();
		} else {
			shootDir = mob.m_20154_();
		}

		EntityDaitoppa windBlast =
				new EntityDaitoppa(level, mob, power);
		windBlast.m_6034_(mob.m_20185_(), mob.m_20188_() - 0.2, mob.m_20189_());
		// The projectile is launched along shootDir with the values 2.0 and 0.0.
		windBlast.m_6686_(shootDir.f_82479_, shootDir.f_82480_, shootDir.f_82481_, 2.0f, 0.0f);
		level.m_7967_(windBlast);
	}
}
