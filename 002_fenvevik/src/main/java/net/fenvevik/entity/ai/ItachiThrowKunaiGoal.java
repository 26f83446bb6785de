package net.fenvevik.entity.ai;

import java.util.EnumSet;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.fenvevik.entity.EntityItachi;
import net.fenvevik.entity.ExplosiveKunaiEntity;
import net.fenvevik.entity.KunaiEntity;
import net.fenvevik.init.EntityInit;

/**
 * Make Itachi throw kunai at the target. Two modes, driven by entity.isAttacking():
 *
 * <ul>
 *   <li><b>Normal</b> (isAttacking()==false): one kunai every 15 ticks.</li>
 *   <li><b>Attack active</b> (isAttacking()==true): a volley of 6 kunai every 4 ticks,
 *       each with an explosive-kunai chance.</li>
 * </ul>
 */
public class ItachiThrowKunaiGoal extends Goal {
	private final EntityItachi itachi;

	private int cooldown = 0;
	private int burstCount = 0;

	private static final int NORMAL_CD = 15;
	private static final int ATTACK_CD = 4;   // faster between burst rounds
	private static final int BURST_SIZE = 6;

	public ItachiThrowKunaiGoal(EntityItachi itachi) {
		this.itachi = itachi;
		this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
	}

	@Override
	public boolean m_8036_() {
		LivingEntity target = this.itachi.m_5448_();
		if (target == null || !target.m_6084_())
			return false;
		if (cooldown > 0) {
			cooldown--;
			return false;
		}
		return true;
	}

	/**
	 * Because this returns false, each start throws once and the goal then stops; the cooldown set
	 * in the start method gates the next throw.
	 */
	@Override
	public boolean m_8045_() {
		// Single-shot goal — never "running".
		return false;
	}

	@Override
	public void m_8056_() {
		LivingEntity target = this.itachi.m_5448_();
		if (target == null) return;

		// The mode is read once per throw call, but throwKunai reads it again for its spread.
		boolean isAttackMode = this.itachi.isAttacking();
		int throwCount = isAttackMode ? BURST_SIZE : 1;

		for (int i = 0; i < throwCount; i++) {
			// All kunai of a volley are spawned in the same tick.
			boolean explosive = isAttackMode && this.itachi.m_217043_().m_188501_() < 0.2f;
			// The delay argument is not used in throwKunai, so all six are fired at once.
			throwKunai(target, explosive, i * 2);
		}

		// The cooldown is set here and counted down in the use check.
		cooldown = isAttackMode ? ATTACK_CD : NORMAL_CD;
	}

	private void throwKunai(LivingEntity target, boolean explosive, int tickDelay) {
		AbstractArrow kunai = explosive
			? new ExplosiveKunaiEntity(this.itachi.m_9236_(), this.itachi)
			: new KunaiEntity((EntityType) EntityInit.KUNAI_ENTITY.get(), this.itachi.m_9236_());
		kunai.m_5602_(this.itachi);
		kunai.m_6034_(this.itachi.m_20185_(),
			this.itachi.m_20188_() - 0.1,   // just below eye height
			this.itachi.m_20189_());

		double dx = target.m_20185_() - this.itachi.m_20185_();
		// dy is measured from the kunai's spawn height, not from the thrower's feet.
		double dy = target.m_20188_() - kunai.m_20186_();
		double dz = target.m_20189_() - this.itachi.m_20189_();

		// Compensate for gravity on longer throws
		double dh = Math.sqrt(dx * dx + dz * dz) * 0.1;
		float spread = this.itachi.isAttacking() ? 0.3f : 0.1f;
		// Fired at speed 2.5, with wider inaccuracy (0.3) in attack mode than in normal mode
		// (0.1).
		kunai.m_6686_(dx, dy + dh, dz, 2.5f, spread);

		this.itachi.m_9236_().m_7967_(kunai);
	}
}
