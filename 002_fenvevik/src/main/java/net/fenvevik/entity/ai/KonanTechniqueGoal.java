/*
 * Chooses and runs one paper technique per cycle for Konan, then sets a random cooldown. m_8056_
 * reads the distance to the target, hpPct and one random roll, and walks a fixed priority chain in
 * which each branch also needs the technique's canUse. m_8037_ then counts castTicks down with
 * onTick and calls onRelease. m_8041_ releases any unfinished cast with 0 and rolls the cooldown.
 * m_8036_ blocks new cycles until tickCooldown, which this class never calls itself, brings the
 * cooldown to zero.
 */
package net.fenvevik.entity.ai;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.fenvevik.entity.EntityKonan;
import net.fenvevik.procedures.mob.technique.AbstractMobTechnique;
import net.fenvevik.procedures.mob.technique.konan.MobPaperAngelJutsu;
import net.fenvevik.procedures.mob.technique.konan.MobPaperSenbonJutsu;
import net.fenvevik.procedures.mob.technique.konan.MobPaperStormJutsu;
import net.fenvevik.procedures.mob.technique.konan.MobPaperWrapJutsu;

/**
 * Picks a paper-element technique for Konan each cast cycle. Below half
 * health and on the ground she uses Paper Angel; otherwise she picks
 * Wrap, Storm or Senbon by a random roll, where grounded Konan only uses
 * Wrap and Storm against targets farther than RANGED_DIST.
 */
public class KonanTechniqueGoal extends Goal {
	private final EntityKonan konan;
	private AbstractMobTechnique current = null;
	private int castTicks = 0;
	private int cooldown = 0;
	/**
	 * The four techniques are created once per goal and reused on every cast.
	 */
	private final MobPaperSenbonJutsu senbon = new MobPaperSenbonJutsu();
	private final MobPaperStormJutsu storm = new MobPaperStormJutsu();
	private final MobPaperAngelJutsu angel = new MobPaperAngelJutsu();
	private final MobPaperWrapJutsu wrap = new MobPaperWrapJutsu();

	private static final int MIN_CD = 15;
	/**
	 * The cooldown is MIN_CD plus a draw bounded by 35: 15 ticks for a draw of 0 and 49 for a draw
	 * of 34.
	 */
	private static final int MAX_CD = 50;
	/**
	 * Grounded Konan considers Wrap and Storm only when the target is farther than this distance.
	 */
	private static final double RANGED_DIST = 6.0;

	public KonanTechniqueGoal(EntityKonan konan) {
		this.konan = konan;
		this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
	}

	private boolean hasLivingTarget() {
		LivingEntity target = this.konan.m_5448_();
		return target != null && target.m_6084_();
	}

	@Override
	public boolean m_8036_() {
		return this.konan.isAttacking() && this.hasLivingTarget() && this.cooldown <= 0;
	}

	@Override
	public boolean m_8045_() {
		return this.hasLivingTarget() && this.castTicks > 0 && this.current != null;
	}

	@Override
	public void m_8056_() {
		LivingEntity target = this.konan.m_5448_();
		if (target == null) return;
		double dist = this.konan.m_20270_(target);
		float hpPct = this.konan.m_21223_() / this.konan.m_21233_();
		// One roll is shared by every branch, so a roll that fails Wrap's band or its canUse can
		// still land in Storm's band.
		float rng = this.konan.m_217043_().m_188501_();
		// Paper Angel is checked first but only on the ground; a flying Konan below half health
		// still takes the air branch.
		if (hpPct < 0.5f && !this.konan.isFlying() && this.angel.canUse(this.konan)) {
			this.current = this.angel;
		} else if (this.konan.isFlying()) {
			// In the air, pick between Wrap, Storm and Senbon.
			if (rng < 0.35f && this.wrap.canUse(this.konan))
				this.current = this.wrap;
			else if (rng < 0.55f && this.storm.canUse(this.konan))
				this.current = this.storm;
			else if (this.senbon.canUse(this.konan)) this.current = this.senbon;
			else { this.current = null; return; }
		} else if (dist > RANGED_DIST && rng < 0.3f && this.wrap.canUse(this.konan)) {
			// Grounded at distance 10, a roll of 0.2 gives Wrap and a roll of 0.4 gives Storm; the
			// same 0.4 roll at distance 5 falls through to Senbon.
			this.current = this.wrap;
		} else if (dist > RANGED_DIST && rng < 0.5f && this.storm.canUse(this.konan)) {
			// Storm's band also catches rolls below 0.3 when Wrap's canUse fails.
			this.current = this.storm;
		} else if (this.senbon.canUse(this.konan)) {
			this.current = this.senbon;
		} else {
			// If nothing can be used the cycle starts nothing, and m_8045_ then fails on the null
			// technique.
			this.current = null;
			return;
		}
		boolean cont = this.current.onStart(this.konan.m_9236_(), this.konan);
		// A false onStart gives castTicks 0, so m_8045_ ends the goal instead of channelling.
		this.castTicks = cont ? this.current.getCastDuration() : 0;
		if (this.hasLivingTarget())
			this.konan.m_21563_().m_24960_(this.konan.m_5448_(), 30f, this.konan.m_8132_());
	}

	@Override
	public void m_8037_() {
		if (this.current == null)
			return;
		if (!this.hasLivingTarget()) {
			// Clearing current here keeps m_8041_ from releasing a cast whose target is gone.
			this.current = null;
			this.castTicks = 0;
			return;
		}
		// Decrementing before onTick makes a 20-tick cast pass 1 on its first tick and 20 on its
		// last.
		this.castTicks--;
		this.konan.m_21563_().m_24960_(this.konan.m_5448_(), 30f, this.konan.m_8132_());
		this.current.onTick(this.konan.m_9236_(), this.konan, this.current.getCastDuration() - this.castTicks);
		if (this.castTicks <= 0) {
			// The full-duration release happens only if the target still lives after onTick.
			if (this.hasLivingTarget()) {
				this.current.onRelease(this.konan.m_9236_(), this.konan, this.current.getCastDuration());
			}
			this.current = null;
		}
	}

	@Override
	public void m_8041_() {
		if (this.current != null) {
			// Only a cast still running when the goal stops gets this 0-tick release.
			this.current.onRelease(this.konan.m_9236_(), this.konan, 0);
			this.current = null;
		}
		this.castTicks = 0;
		this.cooldown = MIN_CD + this.konan.m_217043_().m_188503_(MAX_CD - MIN_CD);
	}

	public void tickCooldown() {
		// The check keeps the cooldown from going below 0.
		if (this.cooldown > 0)
			this.cooldown--;
	}
}
