/*
 * Keeps Hidan near the spot where the goal started while hasBlood holds. It walks back once he is
 * more than DRIFT 3.0 from that spot; otherwise it stops and cuts horizontal velocity to a tenth.
 * Every JASHIN_INTERVAL ticks it deals 8 damage to the victim from getJashinVictim. Starting needs
 * isAttacking, but continuing does not.
 */
package net.fenvevik.entity.ai;

import java.util.EnumSet;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.EntityHidan;

public class HidanBloodStandGoal extends Goal {
	private final EntityHidan hidan;
	private Vec3 standPos = null;
	private int jashinTimer = 0;

	private static final double DRIFT = 3.0;
	private static final int JASHIN_INTERVAL = 40;
	private static final float JASHIN_DAMAGE = 8.0f;

	public HidanBloodStandGoal(EntityHidan hidan) {
		this.hidan = hidan;
		this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
	}

	@Override
	public boolean m_8036_() {
		return hidan.hasBlood() && hidan.isAttacking();
	}

	@Override
	public boolean m_8045_() {
		return hidan.hasBlood();
	}

	@Override
	public void m_8056_() {
		// The hold point is recorded once per start.
		standPos = hidan.m_20182_();
		jashinTimer = 0;
		hidan.m_21573_().m_26573_();
	}

	@Override
	public void m_8037_() {
		LivingEntity target = hidan.m_5448_();
		if (target != null)
			hidan.m_21563_().m_24960_(target, 30f, hidan.m_8132_());

		if (standPos != null && hidan.m_20182_().m_82554_(standPos) > DRIFT)
			hidan.m_21573_().m_26519_(standPos.f_82479_, standPos.f_82480_, standPos.f_82481_, 1.0);
		else {
			hidan.m_21573_().m_26573_();
			hidan.m_20334_(hidan.m_20184_().f_82479_ * 0.1, hidan.m_20184_().f_82480_, hidan.m_20184_().f_82481_ * 0.1);
		}

		// The timer and damage only advance when f_46443_ is false.
		if (hidan.m_9236_().f_46443_)
			return;

		jashinTimer++;
		// The timer is reset at start, so the first hit comes on the 40th tick after that, then
		// every 40 ticks.
		if (jashinTimer >= JASHIN_INTERVAL) {
			jashinTimer = 0;
			applyJashinDamage();
		}
	}

	private void applyJashinDamage() {
		LivingEntity victim = hidan.getJashinVictim();
		// With no victim or a dead one, the tick passes without damage.
		if (victim == null || !victim.m_6084_())
			return;
		victim.f_19802_ = 0;  // clear iframes so the periodic tick lands
		victim.m_6469_(hidan.m_9236_().m_269111_().m_269425_(), JASHIN_DAMAGE);
		if (hidan.m_9236_() instanceof ServerLevel serverLevel) {
			serverLevel.m_8767_(ParticleTypes.f_123798_,
				victim.m_20185_(), victim.m_20186_() + victim.m_20206_() * 0.5, victim.m_20189_(),
				5, 0.3, 0.3, 0.3, 0.1);
		}
	}

	@Override
	public void m_8041_() {
		// Cleared so the next start records a fresh position.
		standPos = null;
		jashinTimer = 0;
	}
}
