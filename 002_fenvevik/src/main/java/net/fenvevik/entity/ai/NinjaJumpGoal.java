package net.fenvevik.entity.ai;

import java.util.EnumSet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.init.ParticleInit;

/**
 * Long-range rush-in helper. When the mob is on the ground and its target
 * is farther than MIN_JUMP_DIST, the mob is launched toward the target
 * with a small burst of dust particles, then waits COOLDOWN checks.
 */
public class NinjaJumpGoal extends Goal {
	private final Mob mob;
	private static final double MIN_JUMP_DIST = 8.0;
	private static final double JUMP_SPEED = 1.4;
	private static final double JUMP_HEIGHT = 0.55;
	private static final int COOLDOWN = 40;
	private int cooldown = 0;

	public NinjaJumpGoal(Mob mob) {
		this.mob = mob;
		this.m_7021_(EnumSet.of(Goal.Flag.JUMP, Goal.Flag.MOVE));
	}

	@Override
	public boolean m_8036_() {
		// The cooldown only drops while canUse is being polled, so it counts checks rather than
		// ticks.
		if (this.cooldown > 0) {
			this.cooldown--;
			return false;
		}
		LivingEntity target = this.mob.m_5448_();
		if (target == null || !target.m_6084_())
			return false;
		if (!this.mob.m_20096_())
			return false;
		double dist = this.mob.m_20270_(target);
		return dist > MIN_JUMP_DIST;
	}

	@Override
	public boolean m_8045_() {
		// A single impulse in start is the whole action; the goal never stays active.
		return false;
	}

	@Override
	public void m_8056_() {
		LivingEntity target = this.mob.m_5448_();
		if (target == null)
			return;
		// Normalized full 3D direction; only x and z are used, so any height difference shrinks
		// the horizontal launch.
		Vec3 toTarget = target.m_20182_().m_82546_(this.mob.m_20182_()).m_82541_();
		this.mob.m_20334_(toTarget.f_82479_ * JUMP_SPEED, JUMP_HEIGHT, toTarget.f_82481_ * JUMP_SPEED);
		// Flags the motion change so the new velocity is applied and synced to clients.
		this.mob.f_19864_ = true;
		this.mob.f_19812_ = true;
		if (this.mob.m_9236_() instanceof ServerLevel sl) {
			// Five dust particles at the feet, server side only.
			sl.m_8767_(ParticleInit.EARTH_DUST.get(),
					this.mob.m_20185_(), this.mob.m_20186_(), this.mob.m_20189_(), 5, 0.1, 0.05, 0.1, 0.05);
		}
		this.cooldown = COOLDOWN;
	}
}
