/*
 * Gives the caster invisibility and level-II speed for 200 ticks once chakra is paid. Each tick
 * costs 0.2 more chakra, and release or a failed payment strips both effects.
 */
package net.fenvevik.procedures.mob.technique;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.akatsuki.EntityItachi;

/** Gives the caster invisibility and speed while chakra lasts; both effects are
 *  removed when chakra runs out or on release. */
public class MobHidingInCamouflageJutsu extends AbstractMobTechnique {

	private static final int DURATION = 200;

	@Override public double getChakraCost() { return 150.0; }
	@Override public int getCastDuration() { return 100; }

	@Override
	public boolean onStart(Level level, EntityItachi mob) {
		if (!consumeChakra(mob, getChakraCost())) return false;
		// The last two flags turn off ambient mode and visible particles.
		mob.m_7292_(new MobEffectInstance(MobEffects.f_19609_, DURATION, 0, false, false));
		mob.m_7292_(new MobEffectInstance(MobEffects.f_19596_, DURATION, 1, false, false));
		return true;
	}

	@Override
	public void onTick(Level level, EntityItachi mob, int ticksUsed) {
		// Once chakra runs out, both effects are removed on that tick and on every later tick
		// whose payment also fails.
		if (!consumeChakra(mob, 0.2)) {
			mob.m_21195_(MobEffects.f_19609_);
			mob.m_21195_(MobEffects.f_19596_);
		}
	}

	@Override
	public void onRelease(Level level, EntityItachi mob, int ticksUsed) {
		mob.m_21195_(MobEffects.f_19609_);
		mob.m_21195_(MobEffects.f_19596_);
	}
}
