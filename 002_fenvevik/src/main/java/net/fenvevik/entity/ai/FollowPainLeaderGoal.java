/*
 * Makes a path entity walk at speed 1.3 toward its leader, a living EntityPain whose UUID matches
 * getLeaderUUID within the area given by m_82400_(64.0). Following starts only when the leader is
 * more than followDist away and keeps going until it is within stopDist. This gap keeps the goal
 * from switching on and off near a single distance. Neither check holds while the path's m_5448_
 * result is alive.
 */
package net.fenvevik.entity.ai;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.fenvevik.entity.AbstractPainPath;
import net.fenvevik.entity.EntityPain;

public class FollowPainLeaderGoal extends Goal {
	private final AbstractPainPath path;
	private final double followDist;
	private final double stopDist;
	private EntityPain leader = null;

	public FollowPainLeaderGoal(AbstractPainPath path) {
		// The defaults are a start distance of 8.0 and a stop distance of 4.0.
		this(path, 8.0, 4.0);
	}

	public FollowPainLeaderGoal(AbstractPainPath path, double followDist, double stopDist) {
		this.path = path;
		this.followDist = followDist;
		this.stopDist = stopDist;
		this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
	}

	@Override
	public boolean m_8036_() {
		if (path.m_5448_() != null && path.m_5448_().m_6084_())
			return false;
		// The leader is only looked up here; m_8045_ and m_8037_ reuse this cached reference.
		leader = findLeader();
		if (leader == null)
			return false;
		return leader.m_20270_(path) > followDist;
	}

	@Override
	public boolean m_8045_() {
		if (path.m_5448_() != null && path.m_5448_().m_6084_())
			return false;
		if (leader == null || !leader.m_6084_())
			return false;
		return leader.m_20270_(path) > stopDist;
	}

	@Override
	public void m_8037_() {
		if (leader == null)
			return;
		path.m_21573_().m_5624_(leader, 1.3);
	}

	@Override
	public void m_8041_() {
		// Stops the navigation so the path does not keep walking after the goal ends.
		path.m_21573_().m_26573_();
	}

	private EntityPain findLeader() {
		if (path.getLeaderUUID() == null)
			return null;
		return path.m_9236_()
			.m_6443_(EntityPain.class, path.m_20191_().m_82400_(64.0),
				e -> e.m_20148_().equals(path.getLeaderUUID()) && e.m_6084_())
			.stream().findFirst().orElse(null);
	}
}
