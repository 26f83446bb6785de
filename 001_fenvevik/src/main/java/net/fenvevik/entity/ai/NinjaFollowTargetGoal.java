/*
 * Chases the mob's current target while that target is alive. Each tick the mob looks at it, and
 * every fifth tick the mob either paths toward it or stops once the squared distance is 4 or less.
 * If lava lies 1.5 blocks ahead along the look direction, at foot level or one block below, the
 * path is halted instead and the cooldown does not advance.
 */
package net.fenvevik.entity.ai;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.Vec3;

public class NinjaFollowTargetGoal extends Goal {

	private final Monster mob;
	private final double speedModifier;
	private int cooldownTick;

	public NinjaFollowTargetGoal(Monster mob, double speedModifier) {
		this.mob = mob;
		this.speedModifier = speedModifier;
		this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
	}

	@Override
	public boolean m_8036_() {
		LivingEntity target = this.mob.m_5448_();
		return target != null && target.m_6084_();
	}

	@Override
	public void m_8056_() {
		this.cooldownTick = 0;
	}

	@Override
	public void m_8041_() {
		this.mob.m_21573_().m_26573_();
	}

	@Override
	public void m_8037_() {
		LivingEntity target = this.mob.m_5448_();
		if (target == null) return;

		this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);

		if (this.isLavaInFront()) {
			this.mob.m_21573_().m_26573_();
		} else {
			// The start method sets the cooldown to 0, so this pre-decrement makes the first tick
			// path at once.
			if (--this.cooldownTick <= 0) {
				this.cooldownTick = 5;

				double distanceSqr = this.mob.m_20280_(target);
				if (distanceSqr > 4.0D) {
					this.mob.m_21573_().m_5624_(target, this.speedModifier);
				} else {
					this.mob.m_21573_().m_26573_();
				}
			}

			// m_24901_ is called only when both f_19862_ and m_20096_ hold, and never on the lava
			// branch.
			if (this.mob.f_19862_ && this.mob.m_20096_()) {
				this.mob.m_21569_().m_24901_();
			}
		}
	}

	private boolean isLavaInFront() {
		Vec3 lookVec = this.mob.m_20154_();
		// Example: at x = 10.2, looking straight along +x, checkX is 11.7, so the block at x = 11
		// is tested.
		double checkX = this.mob.m_20185_() + lookVec.f_82479_ * 1.5D;
		double checkZ = this.mob.m_20189_() + lookVec.f_82481_ * 1.5D;

		BlockPos blockUnderFeet = BlockPos.m_274561_(checkX, this.mob.m_20186_(), checkZ);
		// Also check the block one below the position ahead
		BlockPos blockBelow = blockUnderFeet.m_7495_();

		return this.mob.m_9236_().m_6425_(blockUnderFeet).m_192917_(Fluids.f_76195_) ||
				this.mob.m_9236_().m_6425_(blockBelow).m_192917_(Fluids.f_76195_);
	}
}
