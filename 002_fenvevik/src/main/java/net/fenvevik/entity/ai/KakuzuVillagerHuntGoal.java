package net.fenvevik.entity.ai;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.npc.Villager;
import net.fenvevik.entity.EntityKakuzu;

/**
 * While Kakuzu is allowed to hunt villagers, he targets and chases the
 * nearest living villager within 32 blocks. The hunt ends when the
 * villager dies, Kakuzu has five hearts again, or the villager gets
 * 48 blocks away; Kakuzu then goes on cooldown and drops the target.
 */
public class KakuzuVillagerHuntGoal extends Goal {
	private final EntityKakuzu kakuzu;
	private Villager target = null;

	public KakuzuVillagerHuntGoal(EntityKakuzu kakuzu) {
		this.kakuzu = kakuzu;
		this.m_7021_(EnumSet.of(Goal.Flag.TARGET, Goal.Flag.MOVE));
	}

	@Override
	public boolean m_8036_() {
		// Only the hunt permission is checked here; a start that finds no villager leaves the
		// target null, so canContinue fails and stop() still sets the hunt cooldown.
		return this.kakuzu.canHuntVillagers();
	}

	@Override
	public boolean m_8045_() {
		return this.target != null && this.target.m_6084_()
				&& this.kakuzu.getHeartCount() < 5
				&& this.kakuzu.m_20270_(this.target) < 48.0f;
	}

	@Override
	public void m_8056_() {
		// Find nearest living Villager within hunt range.
		List<Villager> found = this.kakuzu.m_9236_().m_6443_(Villager.class,
				this.kakuzu.m_20191_().m_82400_(32.0), v -> v.m_6084_());
		if (found.isEmpty()) {
			this.target = null;
			return;
		}
		// Squared distance keeps the nearest-first order without a square root.
		this.target = found.stream()
				.min((a, b) -> Double.compare(a.m_20280_(this.kakuzu), b.m_20280_(this.kakuzu)))
				.orElse(null);
		if (this.target != null) {
			this.kakuzu.m_6710_(this.target);
		}
	}

	@Override
	public void m_8037_() {
		// Calling stop() here as well as the goal system can set the hunt cooldown and clear the
		// target twice.
		if (this.target == null) {
			this.m_8041_();
			return;
		}
		this.kakuzu.m_21573_().m_5624_(this.target, 1.2);
		this.kakuzu.m_21563_().m_24960_(this.target, 30f, this.kakuzu.m_8132_());
		// On kill, notify Kakuzu.
		if (!this.target.m_6084_()) {
			this.kakuzu.onVillagerKilled();
			this.target = null;
		}
	}

	@Override
	public void m_8041_() {
		this.target = null;
		this.kakuzu.setVillagerHuntCooldown();
		// Drop the villager target so other goals can pick a new one.
		this.kakuzu.m_6710_(null);
	}
}
