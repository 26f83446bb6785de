/*
 * Runs one technique at a time for the Deidara entity. m_8056_ picks the technique: first the
 * one-time C4 when the entity's C4 flag is unset and C4 can be used, then a C2 roll, then a kage
 * roll, and otherwise a draw from WEIGHTED. The onStart result of the chosen technique sets
 * castTicks. m_8037_ counts castTicks down, calling onTick with the elapsed ticks each time and
 * onRelease at zero. m_8041_ clears the cast and sets a random cooldown, which only tickCooldown
 * lowers.
 */
package net.fenvevik.entity.ai;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.fenvevik.entity.EntityDeidara;
import net.fenvevik.procedures.mob.technique.AbstractMobTechnique;
import net.fenvevik.procedures.mob.technique.MobC1ClayJutsu;
import net.fenvevik.procedures.mob.technique.MobC2ClayJutsu;
import net.fenvevik.procedures.mob.technique.MobC3StatueJutsu;
import net.fenvevik.procedures.mob.technique.MobC4Jutsu;
import net.fenvevik.procedures.mob.technique.MobKageBunshinJutsu;

/**
 * Drives Deidara's jutsu selection, including the one-time C4 cast and clay-specific selection.
 */
public class DeidaraTechniqueGoal extends Goal {
	private final EntityDeidara deidara;

	// Dedicated instances; C4 is only cast once, tracked by the entity's C4-used flag.
	private final MobC4Jutsu c4 = new MobC4Jutsu();
	private final MobC2ClayJutsu c2 = new MobC2ClayJutsu();
	private final MobKageBunshinJutsu kage = new MobKageBunshinJutsu();

	/**
	 * Static, so every goal instance draws from the same five objects; with four C1 entries and
	 * one C3, a draw picks C1 with chance 4/5.
	 */
	private static final AbstractMobTechnique[] WEIGHTED = {
		new MobC1ClayJutsu(), new MobC1ClayJutsu(), new MobC1ClayJutsu(), new MobC1ClayJutsu(),
		new MobC3StatueJutsu()
	};

	/**
	 * Null whenever no cast is in progress; m_8037_ does nothing while it is null.
	 */
	private AbstractMobTechnique current = null;
	/**
	 * Remaining cast ticks; stays 0 when onStart returns false, so m_8045_ fails at once and the
	 * technique gets no ticks or release.
	 */
	private int castTicks = 0;
	private int cooldown = 0;
	/**
	 * Cooldown becomes MIN_CD plus m_188503_(MAX_CD - MIN_CD), i.e. m_188503_(80) added to 40.
	 */
	private static final int MIN_CD = 40;
	private static final int MAX_CD = 120;

	public DeidaraTechniqueGoal(EntityDeidara deidara) {
		this.deidara = deidara;
		this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
	}

	private boolean hasLivingTarget() {
		LivingEntity t = deidara.m_5448_();
		return t != null && t.m_6084_();
	}

	@Override
	public boolean m_8036_() {
		if (!deidara.isAttacking())
			return false;
		if (!hasLivingTarget())
			return false;
		// Force-eligible: if C4 hasn't been used yet and C4 is available, fire it immediately.
		if (!deidara.isC4Used() && c4.canUse(deidara))
			return true;
		// Non-C4 casts wait until tickCooldown has brought the cooldown down to zero.
		return cooldown <= 0;
	}

	@Override
	public boolean m_8045_() {
		if (!hasLivingTarget())
			return false;
		return castTicks > 0 && current != null;
	}

	@Override
	public void m_8056_() {
		if (!hasLivingTarget())
			return;
		if (!deidara.isC4Used() && c4.canUse(deidara)) {
			current = c4;
			// The flag is set before onStart, so C4 is not retried even if its onStart returns
			// false.
			deidara.setC4Used(true);
			boolean cont = c4.onStart(deidara.m_9236_(), deidara);
			castTicks = cont ? c4.getCastDuration() : 0;
			return;
		}
		// 20% C2, 15% Kage Bunshin, otherwise weighted C1/C3
		if (c2.canUse(deidara) && deidara.m_217043_().m_188501_() < 0.2f) {
			current = c2;
			boolean cont = c2.onStart(deidara.m_9236_(), deidara);
			castTicks = cont ? c2.getCastDuration() : 0;
			return;
		}
		if (kage.canUse(deidara) && deidara.m_217043_().m_188501_() < 0.15f) {
			current = kage;
			boolean cont = kage.onStart(deidara.m_9236_(), deidara);
			castTicks = cont ? kage.getCastDuration() : 0;
			return;
		}
		current = WEIGHTED[deidara.m_217043_().m_188503_(WEIGHTED.length)];
		boolean cont = dispatchStart(current);
		castTicks = cont ? current.getCastDuration() : 0;
		// Only this branch turns the look control toward the target at start, because the C4, C2
		// and kage branches return before it.
		deidara.m_21563_().m_24960_(deidara.m_5448_(), 30f, deidara.m_8132_());
	}

	@Override
	public void m_8037_() {
		if (current == null)
			return;
		if (!hasLivingTarget()) {
			current = null;
			castTicks = 0;
			return;
		}
		castTicks--;
		deidara.m_21563_().m_24960_(deidara.m_5448_(), 30f, deidara.m_8132_());
		// Passes elapsed ticks: with a duration of 20, the first call passes 1 (castTicks 19) and
		// the last passes 20 (castTicks 0).
		dispatchTick(current, current.getCastDuration() - castTicks);
		if (castTicks <= 0) {
			// The target is checked again here because dispatchTick runs after the check at the
			// top of this method.
			if (hasLivingTarget())
				dispatchRelease(current);
			current = null;
		}
	}

	@Override
	public void m_8041_() {
		current = null;
		castTicks = 0;
		cooldown = MIN_CD + deidara.m_217043_().m_188503_(MAX_CD - MIN_CD);
	}

	public void tickCooldown() {
		if (cooldown > 0)
			cooldown--;
	}

	/**
	 * Calls onStart on the concrete type; a technique of any other class returns false, which
	 * leaves castTicks at 0.
	 */
	private boolean dispatchStart(AbstractMobTechnique tech) {
		if (tech instanceof MobC1ClayJutsu clayJutsu)
			return clayJutsu.onStart(deidara.m_9236_(), deidara);
		if (tech instanceof MobC2ClayJutsu clay2Jutsu)
			return clay2Jutsu.onStart(deidara.m_9236_(), deidara);
		if (tech instanceof MobC3StatueJutsu statueJutsu)
			return statueJutsu.onStart(deidara.m_9236_(), deidara);
		if (tech instanceof MobC4Jutsu c4Jutsu)
			return c4Jutsu.onStart(deidara.m_9236_(), deidara);
		if (tech instanceof MobKageBunshinJutsu kageBunshin)
			return kageBunshin.onStart(deidara.m_9236_(), deidara);
		return false;
	}

	private void dispatchTick(AbstractMobTechnique tech, int ticksUsed) {
		if (tech instanceof MobC1ClayJutsu clayJutsu)
			clayJutsu.onTick(deidara.m_9236_(), deidara, ticksUsed);
		if (tech instanceof MobC2ClayJutsu clay2Jutsu)
			clay2Jutsu.onTick(deidara.m_9236_(), deidara, ticksUsed);
		if (tech instanceof MobC3StatueJutsu statueJutsu)
			statueJutsu.onTick(deidara.m_9236_(), deidara, ticksUsed);
		if (tech instanceof MobC4Jutsu c4Jutsu)
			c4Jutsu.onTick(deidara.m_9236_(), deidara, ticksUsed);
		if (tech instanceof MobKageBunshinJutsu kageBunshin)
			kageBunshin.onTick(deidara.m_9236_(), deidara, ticksUsed);
	}

	private void dispatchRelease(AbstractMobTechnique tech) {
		// Release always passes 0 as its last argument.
		if (tech instanceof MobC1ClayJutsu clayJutsu)
			clayJutsu.onRelease(deidara.m_9236_(), deidara, 0);
		if (tech instanceof MobC2ClayJutsu clay2Jutsu)
			clay2Jutsu.onRelease(deidara.m_9236_(), deidara, 0);
		if (tech instanceof MobC3StatueJutsu statueJutsu)
			statueJutsu.onRelease(deidara.m_9236_(), deidara, 0);
		if (tech instanceof MobC4Jutsu c4Jutsu)
			c4Jutsu.onRelease(deidara.m_9236_(), deidara, 0);
		if (tech instanceof MobKageBunshinJutsu kageBunshin)
			kageBunshin.onRelease(deidara.m_9236_(), deidara, 0);
	}
}
