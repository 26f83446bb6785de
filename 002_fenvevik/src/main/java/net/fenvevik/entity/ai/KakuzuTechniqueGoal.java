/*
 * Runs one randomly chosen elemental technique at a time for Kakuzu, then sets a random cooldown.
 * m_8056_ draws a technique from the elements he has and calls its onStart. m_8037_ counts
 * castTicks down, passes the elapsed tick count to onTick, and calls onRelease at the end. m_8041_
 * releases an unfinished technique with 0 and rolls the cooldown. m_8036_ refuses a new cast until
 * that cooldown is zero, and nothing in this class calls tickCooldown, so the cooldown only falls
 * when tickCooldown is called from outside.
 */
package net.fenvevik.entity.ai;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.fenvevik.entity.EntityKakuzu;
import net.fenvevik.procedures.mob.technique.AbstractMobTechnique;
import net.fenvevik.procedures.mob.technique.MobChidoriJutsu;
import net.fenvevik.procedures.mob.technique.MobEarthSandwichJutsu;
import net.fenvevik.procedures.mob.technique.MobEarthSpearsJutsu;
import net.fenvevik.procedures.mob.technique.MobEarthVacuumJutsu;
import net.fenvevik.procedures.mob.technique.MobFireAnnihilationJutsu;
import net.fenvevik.procedures.mob.technique.MobFireStreamJutsu;
import net.fenvevik.procedures.mob.technique.MobGreatFireballJutsu;
import net.fenvevik.procedures.mob.technique.MobLightningBeastJutsu;
import net.fenvevik.procedures.mob.technique.MobLightningPantherJutsu;
import net.fenvevik.procedures.mob.technique.MobVacuumWaveJutsu;
import net.fenvevik.procedures.mob.technique.MobWaterCannonJutsu;
import net.fenvevik.procedures.mob.technique.MobWaterDragonJutsu;
import net.fenvevik.procedures.mob.technique.MobWaterShockwaveJutsu;
import net.fenvevik.procedures.mob.technique.MobWindBladeJutsu;

/**
 * Casts a random technique from the elements Kakuzu currently has,
 * with a random cooldown between casts.
 */
public class KakuzuTechniqueGoal extends Goal {
	private final EntityKakuzu kakuzu;
	/**
	 * The technique being cast; it is null between casts and is set back to null on completion, on
	 * target loss and in m_8041_.
	 */
	private AbstractMobTechnique current = null;
	/**
	 * Ticks left in the current cast; a false onStart leaves it at 0, which makes m_8045_ fail.
	 */
	private int castTicks = 0;
	/**
	 * Ticks before another cast may begin; it is rolled in m_8041_ and lowered only by
	 * tickCooldown.
	 */
	private int cooldown = 0;
	private static final int MIN_CD = 30;
	/**
	 * The draw added to MIN_CD has the bound MAX_CD - MIN_CD = 50, so a draw of 0 gives a 30-tick
	 * cooldown and a draw of 49 gives 79.
	 */
	private static final int MAX_CD = 80;

	public KakuzuTechniqueGoal(EntityKakuzu kakuzu) {
		this.kakuzu = kakuzu;
		this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
	}

	/**
	 * True only when the entity from m_5448_ is non-null and m_6084_ is true on it; every phase
	 * rechecks this because the target can vanish between ticks.
	 */
	private boolean hasLivingTarget() {
		LivingEntity target = kakuzu.m_5448_();
		return target != null && target.m_6084_();
	}

	@Override
	public boolean m_8036_() {
		// Needs isAttacking, a living target and an expired cooldown; the cooldown itself is not
		// lowered here.
		return kakuzu.isAttacking() && this.hasLivingTarget() && this.cooldown <= 0;
	}

	@Override
	public boolean m_8045_() {
		return this.hasLivingTarget() && this.castTicks > 0 && this.current != null;
	}

	@Override
	public void m_8056_() {
		this.current = this.pickTechnique();
		// With no elements the pick is null, nothing starts, and m_8045_ then fails on the null
		// technique.
		if (this.current == null)
			return;
		boolean cont = this.current.onStart(this.kakuzu.m_9236_(), this.kakuzu);
		// A false onStart gives castTicks 0, so m_8045_ ends the goal instead of channelling.
		this.castTicks = cont ? this.current.getCastDuration() : 0;
		if (this.hasLivingTarget())
			this.kakuzu.m_21563_().m_24960_(this.kakuzu.m_5448_(), 30f, this.kakuzu.m_8132_());
	}

	@Override
	public void m_8037_() {
		if (this.current == null)
			return;
		if (!this.hasLivingTarget()) {
			// Target disappeared mid-cast: drop the technique state.
			this.current = null;
			// Clearing current here also keeps m_8041_ from calling onRelease on a cast whose
			// target is gone.
			this.castTicks = 0;
			return;
		}
		// Decrementing before onTick makes the elapsed count start at 1: with a 20-tick duration
		// the first call passes 20 - 19 = 1 and the last passes 20 - 0 = 20.
		this.castTicks--;
		this.kakuzu.m_21563_().m_24960_(this.kakuzu.m_5448_(), 30f, this.kakuzu.m_8132_());
		this.current.onTick(this.kakuzu.m_9236_(), this.kakuzu, this.current.getCastDuration() - this.castTicks);
		if (this.castTicks <= 0) {
			// onRelease gets the full duration only if the target still lives; either way current
			// is cleared, so m_8045_ ends the goal.
			if (this.hasLivingTarget()) {
				this.current.onRelease(this.kakuzu.m_9236_(), this.kakuzu, this.current.getCastDuration());
			}
			this.current = null;
		}
	}

	@Override
	public void m_8041_() {
		// A cast cut short is released with 0 elapsed ticks; casts that finished or were dropped
		// in m_8037_ are already null and get no second release.
		if (this.current != null) {
			this.current.onRelease(this.kakuzu.m_9236_(), this.kakuzu, 0);
			this.current = null;
		}
		this.castTicks = 0;
		this.cooldown = MIN_CD + this.kakuzu.m_217043_().m_188503_(MAX_CD - MIN_CD);
	}

	/** Counts the cooldown down; the goal cannot start again until it reaches zero. */
	public void tickCooldown() {
		if (this.cooldown > 0)
			this.cooldown--;
	}

	/**
	 * Builds a list of new technique objects on every call, so no technique instance is reused
	 * between casts.
	 */
	private AbstractMobTechnique pickTechnique() {
		// Duplicate entries weight the random draw.
		List<AbstractMobTechnique> available = new ArrayList<>();
		// With only KATON the list is Fireball, Fireball, Stream, Annihilation, so Great Fireball
		// wins half the draws; with all five elements the list holds 17 entries.
		if (this.kakuzu.hasElement(EntityKakuzu.Element.KATON)) {
			available.add(new MobGreatFireballJutsu());
			available.add(new MobGreatFireballJutsu()); // weighted ×2
			available.add(new MobFireStreamJutsu());
			available.add(new MobFireAnnihilationJutsu());
		}
		if (this.kakuzu.hasElement(EntityKakuzu.Element.SUITON)) {
			available.add(new MobWaterCannonJutsu());
			available.add(new MobWaterShockwaveJutsu());
			available.add(new MobWaterDragonJutsu());
		}
		if (this.kakuzu.hasElement(EntityKakuzu.Element.RAITON)) {
			available.add(new MobChidoriJutsu());
			available.add(new MobLightningBeastJutsu());
			available.add(new MobLightningPantherJutsu());
		}
		if (this.kakuzu.hasElement(EntityKakuzu.Element.DOTON)) {
			available.add(new MobEarthSpearsJutsu());
			available.add(new MobEarthSpearsJutsu()); // weighted ×2
			available.add(new MobEarthVacuumJutsu());
			available.add(new MobEarthSandwichJutsu());
		}
		if (this.kakuzu.hasElement(EntityKakuzu.Element.FUTON)) {
			available.add(new MobWindBladeJutsu());
			// Wind Blade is also listed twice, doubling its share within FUTON.
			available.add(new MobWindBladeJutsu());
			available.add(new MobVacuumWaveJutsu());
		}
		if (available.isEmpty())
			return null;
		// The index draw is bounded by the list size, so each entry, duplicates included, counts
		// as one slot.
		return available.get(this.kakuzu.m_217043_().m_188503_(available.size()));
	}
}
