/*
 * A defensive mode Obito can enter only when below half health. It grants resistance and speed and
 * sets the two movement flags the class comment describes. onTick re-applies those flags and pays
 * 0.5 chakra per tick. deactivate runs on failed payment or release.
 */
package net.fenvevik.procedures.mob.technique;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.akatsuki.EntityObito;

/** Low-health defensive form: resistance and speed while the caster passes
 *  through blocks without gravity, for as long as chakra lasts. */
public class MobIntangibilityJutsu extends AbstractMobTechnique {

	private static final int DURATION = 100;

	@Override public double getChakraCost() { return 50.0; }
	@Override public int getCastDuration() { return DURATION; }

	@Override
	public boolean canUse(EntityObito mob) {
		// For example, 40 / 100 = 0.4 qualifies when at least 50 chakra is available.
		return mob.m_21223_() / mob.m_21233_() < 0.5F && mob.getChakra() >= getChakraCost();
	}

	@Override
	public boolean onStart(Level level, EntityObito mob) {
		if (!consumeChakra(mob, getChakraCost())) return false;
		mob.m_7292_(new MobEffectInstance(MobEffects.f_19606_, DURATION, 4, false, false));
		mob.m_7292_(new MobEffectInstance(MobEffects.f_19596_, DURATION, 1, false, false));
		mob.f_19794_ = true;
		mob.m_20242_(true);
		return true;
	}

	@Override
	public void onTick(Level level, EntityObito mob, int ticksUsed) {
		// Set again on every tick so the mode persists even if something else clears the flags.
		mob.f_19794_ = true;
		mob.m_20242_(true);
		if (!consumeChakra(mob, 0.5)) deactivate(mob);
	}

	@Override
	public void onRelease(Level level, EntityObito mob, int ticksUsed) { deactivate(mob); }

	private void deactivate(EntityObito mob) {
		mob.f_19794_ = false;
		mob.m_20242_(false);
		// Only the speed is removed; the resistance keeps its own 100-tick timer.
		mob.m_21195_(MobEffects.f_19596_);
	}
}
