/*
 * Casts waves of one or two water techniques for Kisame, drawn from a shared weighted table.
 * m_8056_ sets techsLeft and starts the first technique through castNextTechnique. m_8037_ either
 * counts down the pause between techniques or advances the running cast. After a cast ends with
 * techniques left, it rolls innerCooldown, whose expiry starts the next one. m_8045_ keeps the
 * wave alive while a cast runs, techniques remain or a pause is pending, and m_8041_ clears all
 * wave state and calls onTechniqueWaveFinished.
 */
package net.fenvevik.entity.ai;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.fenvevik.entity.EntityKisame;
import net.fenvevik.procedures.mob.technique.AbstractMobTechnique;
import net.fenvevik.procedures.mob.technique.MobHidingInMistJutsu;
import net.fenvevik.procedures.mob.technique.MobWaterCannonJutsu;
import net.fenvevik.procedures.mob.technique.MobWaterDragonJutsu;
import net.fenvevik.procedures.mob.technique.MobWaterSharkJutsu;
import net.fenvevik.procedures.mob.technique.MobWaterShockwaveJutsu;
import net.fenvevik.procedures.mob.technique.MobWaterStreamJutsu;

/**
 * Fires a wave of one or two of Kisame's water-element techniques while he
 * is not preferring melee. Selection is weighted toward Water Cannon /
 * Water Stream, with a short pause between the techniques of a wave.
 */
public class KisameTechniqueGoal extends Goal {
	private final EntityKisame kisame;
	/**
	 * Static, so every KisameTechniqueGoal shares these 13 instances; the weights are Cannon 4/13,
	 * Stream 3/13, Shockwave 2/13, Shark 2/13, Dragon 1/13 and Mist 1/13.
	 */
	private static final AbstractMobTechnique[] WEIGHTED = new AbstractMobTechnique[] {
			new MobWaterCannonJutsu(), new MobWaterCannonJutsu(), new MobWaterCannonJutsu(), new MobWaterCannonJutsu(),
			new MobWaterStreamJutsu(), new MobWaterStreamJutsu(), new MobWaterStreamJutsu(),
			new MobWaterShockwaveJutsu(), new MobWaterShockwaveJutsu(),
			new MobWaterSharkJutsu(), new MobWaterSharkJutsu(),
			new MobWaterDragonJutsu(),
			new MobHidingInMistJutsu()};

	private AbstractMobTechnique current = null;
	private int castTicks = 0;
	private int innerCooldown = 0;
	/**
	 * Techniques still to start in this wave; it is decremented as each one starts, not when it
	 * ends.
	 */
	private int techsLeft = 0;
	private static final int INNER_CD_MIN = 10;
	/**
	 * A pause is INNER_CD_MIN plus a draw bounded by 15: a draw of 0 gives 10 ticks and a draw of
	 * 14 gives 24.
	 */
	private static final int INNER_CD_MAX = 25;

	public KisameTechniqueGoal(EntityKisame kisame) {
		this.kisame = kisame;
		this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
	}

	@Override
	public boolean m_8036_() {
		// There is no cooldown check here; a new wave can start as soon as isAttacking holds, the
		// target lives and isPreferMelee is false.
		if (!kisame.isAttacking())
			return false;
		LivingEntity target = kisame.m_5448_();
		return target != null && target.m_6084_()
				&& !kisame.isPreferMelee();
	}

	@Override
	public boolean m_8045_() {
		LivingEntity target = kisame.m_5448_();
		if (target == null || !target.m_6084_())
			return false;
		if (this.castTicks > 0 && this.current != null)
			return true;
		if (this.techsLeft > 0)
			return true;
		// A pending pause alone keeps the goal running, so the next technique of the wave can
		// start when it reaches zero.
		return this.innerCooldown > 0;
	}

	@Override
	public void m_8056_() {
		// A draw of 0 gives a one-technique wave and a draw of 1 gives two.
		this.techsLeft = 1 + kisame.m_217043_().m_188503_(2);
		castNextTechnique();
	}

	private void castNextTechnique() {
		LivingEntity target = kisame.m_5448_();
		// Target and techsLeft are checked again because this is also called from m_8037_ after a
		// pause.
		if (target == null || !target.m_6084_() || this.techsLeft <= 0)
			return;
		this.techsLeft--;
		this.current = WEIGHTED[kisame.m_217043_().m_188503_(WEIGHTED.length)];
		boolean continuous = this.current.onStart(kisame.m_9236_(), kisame);
		// A false onStart leaves castTicks at 0 instead of the cast duration.
		this.castTicks = continuous ? this.current.getCastDuration() : 0;
		kisame.m_21563_().m_24960_(target, 30f, kisame.m_8132_());
	}

	@Override
	public void m_8037_() {
		LivingEntity target = kisame.m_5448_();
		if (target == null || !target.m_6084_()) {
			this.current = null;
			this.castTicks = 0;
			this.techsLeft = 0;
			return;
		}
		if (this.innerCooldown > 0) {
			this.innerCooldown--;
			// The pause uses up its final tick; the next technique starts on that same tick, but
			// its first onTick comes one tick later because of the return.
			if (this.innerCooldown == 0 && this.techsLeft > 0) {
				castNextTechnique();
			}
			return;
		}
		if (this.current == null)
			return;
		this.castTicks--;
		kisame.m_21563_().m_24960_(target, 30f, kisame.m_8132_());
		// Elapsed ticks are the duration minus the remaining ticks, so the first tick after a
		// start passes 1.
		this.current.onTick(kisame.m_9236_(), kisame, this.current.getCastDuration() - this.castTicks);
		if (this.castTicks <= 0) {
			// The target was checked alive at the top of this tick, so the release uses the full
			// duration directly.
			this.current.onRelease(kisame.m_9236_(), kisame, this.current.getCastDuration());
			this.current = null;
			// No pause follows the last technique, so once current is null and techsLeft is 0,
			// m_8045_ fails.
			if (this.techsLeft > 0)
				this.innerCooldown = INNER_CD_MIN + kisame.m_217043_().m_188503_(INNER_CD_MAX - INNER_CD_MIN);
		}
	}

	@Override
	public void m_8041_() {
		LivingEntity target = kisame.m_5448_();
		if (this.current != null) {
			// An interrupted cast is released with 0 only while the target still lives; otherwise
			// it is just dropped.
			if (target == null || !target.m_6084_()) {
				this.current = null;
			} else {
				this.current.onRelease(kisame.m_9236_(), kisame, 0);
				this.current = null;
			}
		}
		this.castTicks = 0;
		this.techsLeft = 0;
		this.innerCooldown = 0;
		// Called on every stop, including when the target dies mid-wave.
		kisame.onTechniqueWaveFinished();
	}
}
