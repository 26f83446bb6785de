/*
 * Hides Kisame in mist for the cast. Both self-effects last exactly the cast duration of 160
 * ticks. Each tick costs 0.5 chakra and, while paid, periodically blinds and slows others nearby
 * and draws cloud particles. Release or a failed payment removes the caster's effects.
 */
package net.fenvevik.procedures.mob.technique;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.akatsuki.EntityKisame;
import net.fenvevik.init.ParticleInit;

/** Mob equivalent of Suiton: Hiding in Mist — invisibility and speed for the
 *  caster, plus a mist cloud that blinds and slows nearby entities while
 *  active. */
public class MobHidingInMistJutsu extends AbstractMobTechnique {

	private static final int DURATION = 160;

	@Override public double getChakraCost() { return 100.0; }
	@Override public int getCastDuration() { return DURATION; }

	@Override
	public boolean onStart(Level level, EntityKisame mob) {
		if (!consumeChakra(mob, getChakraCost())) return false;
		mob.m_7292_(new MobEffectInstance(MobEffects.f_19609_, DURATION, 0, false, false));
		mob.m_7292_(new MobEffectInstance(MobEffects.f_19596_, DURATION, 1, false, false));
		return true;
	}

	@Override
	public void onTick(Level level, EntityKisame mob, int ticksUsed) {
		if (!consumeChakra(mob, 0.5)) {
			mob.m_21195_(MobEffects.f_19609_);
			mob.m_21195_(MobEffects.f_19596_);
			// Returning here also stops the aura and particles once chakra is gone.
			return;
		}
		// Every 20 ticks, entities within 8 blocks of the caster's box get 40-tick effects, which
		// outlast the interval so they stay on continuously.
		if (ticksUsed % 20 == 0) {
			level.m_6443_(LivingEntity.class, mob.m_20191_().m_82400_(8.0),
					e -> e != mob && e.m_6084_()).forEach(e -> {
				e.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0, false, false));
				e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 1, false, false));
			});
		}
		// Every 5 ticks, 4 cloud particles spread ±4 blocks horizontally and up to 2.5 blocks
		// high.
		if (ticksUsed % 5 == 0 && level instanceof ServerLevel sl) {
			for (int i = 0; i < 4; i++) {
				sl.m_8767_(ParticleInit.WIND_CLOUD.get(),
						mob.m_20185_() + (sl.m_213780_().m_188500_() - 0.5) * 8,
						mob.m_20186_() + sl.m_213780_().m_188500_() * 2.5,
						mob.m_20189_() + (sl.m_213780_().m_188500_() - 0.5) * 8,
						1, 0.0, 0.01, 0.0, 0.005);
			}
		}
	}

	@Override
	public void onRelease(Level level, EntityKisame mob, int ticksUsed) {
		mob.m_21195_(MobEffects.f_19609_);
		mob.m_21195_(MobEffects.f_19596_);
	}
}
