/*
 * Picks a target for a SamehadaEntity from its owning player: first the entity from m_21188_, then
 * the one from m_21214_, never the Samehada itself. A single lastTimestamp is compared against
 * m_21213_ or m_21215_, so each new timestamp fires only once. m_8056_ then applies the chosen
 * target before the superclass start runs.
 */
package net.fenvevik.entity.ai;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.player.Player;
import net.fenvevik.entity.custom.SamehadaEntity;

public class SamehadaTargetGoal extends TargetGoal {

	private final SamehadaEntity samehada;
	private LivingEntity target;
	private int lastTimestamp;

	public SamehadaTargetGoal(SamehadaEntity mob) {
		super(mob, false);
		this.samehada = mob;
	}

	@Override
	public boolean m_8036_() {
		UUID ownerUUID = this.samehada.getOwnerUUID();
		if (ownerUUID == null) return false;

		Player owner = this.samehada.m_9236_().m_46003_(ownerUUID);
		if (owner == null) return false;

		LivingEntity attacker = owner.m_21188_();
		if (attacker != null && attacker != this.samehada) {
			// If the first candidate's timestamp was already used, the check falls through to the
			// second candidate.
			if (owner.m_21213_() != this.lastTimestamp) {
				this.target = attacker;
				this.lastTimestamp = owner.m_21213_();
				return true;
			}
		}

		LivingEntity lastHurt = owner.m_21214_();
		if (lastHurt != null && lastHurt != this.samehada) {
			if (owner.m_21215_() != this.lastTimestamp) {
				this.target = lastHurt;
				this.lastTimestamp = owner.m_21215_();
				return true;
			}
		}

		return false;
	}

	@Override
	public void m_8056_() {
		this.samehada.m_6710_(this.target);
		super.m_8056_();
	}
}
