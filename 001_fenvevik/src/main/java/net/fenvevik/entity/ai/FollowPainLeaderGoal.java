/*
 * Moves an AbstractPainPath toward the EntityPain whose UUID it reports, but only while the mover
 * has no live target. The goal starts when the leader is farther than followDist (8 by default)
 * and runs until it is within stopDist (4 by default). So a leader 10 away is followed until it is
 * 4 or closer, with no toggling at a single edge. While the goal runs, the path is checked every
 * eleventh tick, and stopping clears the path, the cached leader and the cooldown.
 */
package net.fenvevik.entity.ai;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.fenvevik.entity.akatsuki.EntityPain;
import net.fenvevik.entity.tech.AbstractPainPath;

public class FollowPainLeaderGoal extends Goal {
	private final AbstractPainPath path;
	private final double followDist;
	private final double stopDist;
	private EntityPain leader = null;
	private int recalcCooldown = 0;
	private static final int RECALC_INTERVAL = 10;

	public FollowPainLeaderGoal(AbstractPainPath entity) {
		this(entity, 8.0D, 4.0D);
	}

	public FollowPainLeaderGoal(AbstractPainPath path, double followDist, double stopDist) {
		this.path = path;
		this.followDist = followDist;
		this.stopDist = stopDist;
		this.m_7021_(EnumSet.of(Flag.MOVE));
	}

	@Override
	public boolean m_8036_() {
		if (this.path.m_5448_() != null && this.path.m_5448_().m_6084_()) {
			return false;
		}
		// The found leader is cached, so the continue check and the tick use it without searching
		// again.
		this.leader = this.findLeader();
		if (this.leader == null) {
			return false;
		}
		return this.leader.m_20270_(this.path) > this.followDist;
	}

	@Override
	public boolean m_8045_() {
		if (this.path.m_5448_() != null && this.path.m_5448_().m_6084_()) {
			return false;
		}
		if (this.leader == null || !this.leader.m_6084_()) {
			return false;
		}
		return this.leader.m_20270_(this.path) > this.stopDist;
	}

	@Override
	public void m_8056_() {
		this.recalcCooldown = 0;
	}

	@Override
	public void m_8037_() {
		if (this.leader == null) {
			return;
		}
		// The cooldown counts down from 10 to 0, returning on each of those ticks, so the repath
		// check runs on every eleventh tick.
		if (this.recalcCooldown > 0) {
			this.recalcCooldown--;
			return;
		}
		// Re-path when idle or when the leader has moved away from the current path's end
		if (!this.path.m_21573_().m_26572_() || this.path.m_21573_().m_26567_().m_123331_(this.leader.m_20183_()) > 4.0D) {
			this.path.m_21573_().m_5624_(this.leader, 1.3D);
		}
		this.recalcCooldown = RECALC_INTERVAL;
	}

	@Override
	public void m_8041_() {
		this.path.m_21573_().m_26573_();
		this.leader = null;
		this.recalcCooldown = 0;
	}

	private EntityPain findLeader() {
		UUID uuid = this.path.getLeaderUUID();
		if (uuid == null) {
			return null;
		}
		// The UUID lookup happens only on a ServerLevel; anywhere else no leader is found and the
		// goal never starts.
		if (this.path.m_9236_() instanceof ServerLevel sl) {
			Entity entity = sl.m_8791_(uuid);
			return entity instanceof EntityPain leader && leader.m_6084_() ? leader : null;
		}
		return null;
	}
}
