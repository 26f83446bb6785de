package net.fenvevik.entity.ai;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.fenvevik.entity.EntityItachi;
import net.fenvevik.procedures.mob.technique.AbstractMobTechnique;
import net.fenvevik.procedures.mob.technique.MobAmaterasuJutsu;
import net.fenvevik.procedures.mob.technique.MobFireAnnihilationJutsu;
import net.fenvevik.procedures.mob.technique.MobFireStreamJutsu;
import net.fenvevik.procedures.mob.technique.MobGreatFireballJutsu;
import net.fenvevik.procedures.mob.technique.MobHidingInCamouflageJutsu;
import net.fenvevik.procedures.mob.technique.MobTsukuyomiJutsu;

/**
 * Drives Itachi's jutsu selection: a technique is selected, onStart is called, then it is
 * ticked every frame via onTick until the cast completes, then onRelease fires once.
 *
 * Scheduling:
 *   - first attack → fires MobGreatFireball.
 *   - otherwise    → pick weighted technique, run its multi-tick lifecycle.
 */
public class ItachiTechniqueGoal extends Goal {
	private final EntityItachi itachi;

	// Long-lived technique instances held at class level
	private static final AbstractMobTechnique[] WEIGHTED_TECHNIQUES = {
		// Fireball has the highest weight
		new MobGreatFireballJutsu(),
		new MobGreatFireballJutsu(),
		new MobGreatFireballJutsu(),
		new MobGreatFireballJutsu(),
		new MobTsukuyomiJutsu(), new MobTsukuyomiJutsu(), new MobTsukuyomiJutsu(),
		new MobFireStreamJutsu(), new MobFireStreamJutsu(),
		new MobFireAnnihilationJutsu(),
		new MobAmaterasuJutsu(),
		new MobHidingInCamouflageJutsu()
	};

	private AbstractMobTechnique current = null;
	private int castTicks = 0;
	private int cooldown = 0;
	private boolean firstAttack = true;

	private static final int MIN_CD = 8;
	private static final int MAX_CD = 25;

	public ItachiTechniqueGoal(EntityItachi itachi) {
		this.itachi = itachi;
		this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
	}

	@Override
	public boolean m_8036_() {
		if (!itachi.isAttacking()) return false;
		LivingEntity target = itachi.m_5448_();
		if (target == null || !target.m_6084_()) return false;
		return cooldown <= 0;
	}

	@Override
	public boolean m_8045_() {
		LivingEntity target = itachi.m_5448_();
		if (target == null || !target.m_6084_()) return false;
		return castTicks > 0 && current != null;
	}

	@Override
	public void m_8056_() {
		// First attack always fires great fireball as introduction
		if (firstAttack) {
			// A fresh instance is used here rather than a shared entry from the array.
			current = new MobGreatFireballJutsu();
			firstAttack = false;
		} else {
			// Weighted random selection from available techniques
			current = WEIGHTED_TECHNIQUES[itachi.m_217043_().m_188503_(WEIGHTED_TECHNIQUES.length)];
		}
		boolean continuous = current.onStart(itachi.m_9236_(), itachi);
		// A technique whose onStart returns false gets castTicks 0, so the goal stops running
		// right after starting.
		castTicks = continuous ? current.getCastDuration() : 0;
		LivingEntity target = itachi.m_5448_();
		if (target != null)
			itachi.m_21563_().m_24960_(target, 30f, itachi.m_8132_());
	}

	@Override
	public void m_8037_() {
		if (current == null) return;
		LivingEntity target = itachi.m_5448_();
		if (target == null || !target.m_6084_()) {
			current = null;
			castTicks = 0;
			return;
		}
		castTicks--;
		itachi.m_21563_().m_24960_(target, 30f, itachi.m_8132_());
		current.onTick(itachi.m_9236_(), itachi, current.getCastDuration() - castTicks);
		if (castTicks <= 0) {
			// Completion passes the full cast duration, while an interrupted cast in the stop
			// method passes 0.
			current.onRelease(itachi.m_9236_(), itachi, current.getCastDuration());
			current = null;
		}
	}

	@Override
	public void m_8041_() {
		LivingEntity target = itachi.m_5448_();
		boolean targetDead = target == null || !target.m_6084_();
		if (current != null) {
			// An interrupted cast is still released while the target is alive;
			// no release happens once the target is gone.
			if (!targetDead)
				current.onRelease(itachi.m_9236_(), itachi, 0);
			current = null;
		}
		castTicks = 0;
		// The cooldown falls in 8 to 24 ticks, since the bound passed to the random call is
		// exclusive.
		cooldown = MIN_CD + itachi.m_217043_().m_188503_(MAX_CD - MIN_CD);
	}

	/** Decays the cooldown by one tick. */
	public void tickCooldown() {
		if (cooldown > 0) cooldown--;
	}
}
