package net.fenvevik.entity.ai;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.fenvevik.entity.EntityItachi;
import net.fenvevik.entity.EntitySusanoo;
import net.fenvevik.procedures.mob.technique.MobSusanooJutsu;

/**
 * Manages Itachi's Susanoo lifecycle as a pure AI goal.
 *
 * Activates below 30% HP, keeps the Susanoo at Itachi's position and periodically
 * upgrades its form, up to form 4. Each upgrade costs 1500 chakra; if Itachi can't
 * afford it, the Susanoo stays at its current form.
 *
 * Flags: NONE.
 */
public class ItachiSusanooGoal extends Goal {
	private final EntityItachi itachi;
	/**
	 * Starts at the full interval so the first upgrade waits 200 ticks after the goal is created.
	 */
	private int upgradeCooldown = UPGRADE_INTERVAL;

	private static final int UPGRADE_INTERVAL = 200;
	private static final double UPGRADE_CHAKRA_COST = 1500.0;

	public ItachiSusanooGoal(EntityItachi itachi) {
		this.itachi = itachi;
		this.m_7021_(EnumSet.noneOf(Goal.Flag.class));
	}

	@Override
	public boolean m_8036_() {
		// Health is divided by max health, so 0.30 means below 30% of max health.
		float hp = itachi.m_21223_() / itachi.m_21233_();
		return hp < 0.30f;
	}

	@Override
	public boolean m_8045_() {
		float hp = itachi.m_21223_() / itachi.m_21233_();
		return hp < 0.30f;
	}

	@Override
	public void m_8056_() {
		activateIfNeeded();
	}

	@Override
	public void m_8037_() {
		if (itachi.m_9236_().f_46443_)
			return;

		// If the Susanoo is gone, it is recast here, which only happens when the jutsu can
		// currently be used.
		EntitySusanoo susanoo = MobSusanooJutsu.findSusanoo(itachi);
		if (susanoo == null) {
			activateIfNeeded();
			return;
		}

		susanoo.m_6034_(itachi.m_20185_(), itachi.m_20186_(), itachi.m_20189_());

		if (upgradeCooldown > 0) {
			upgradeCooldown--;
			return;
		}

		int currentForm = susanoo.getForm();
		if (currentForm < 4)
			tryUpgradeForm(susanoo, currentForm);

		// The interval is reset even when the upgrade fails or the form is already 4, so a failed
		// upgrade waits another 200 ticks.
		upgradeCooldown = UPGRADE_INTERVAL;
	}

	@Override
	public void m_8041_() {
		EntitySusanoo susanoo = MobSusanooJutsu.findSusanoo(itachi);
		if (susanoo != null)
			susanoo.m_146870_();
		upgradeCooldown = UPGRADE_INTERVAL;
	}

	private void activateIfNeeded() {
		if (itachi.m_9236_().f_46443_)
			return;
		if (MobSusanooJutsu.hasSusanooActive(itachi))
			return;
		MobSusanooJutsu jutsu = new MobSusanooJutsu();
		if (jutsu.canUse(itachi)) {
			jutsu.onStart(itachi.m_9236_(), itachi);
			upgradeCooldown = UPGRADE_INTERVAL;
		}
	}

	private void tryUpgradeForm(EntitySusanoo susanoo, int currentForm) {
		// No chakra is charged unless consumeChakra succeeds; only then does the form advance.
		if (!itachi.consumeChakra(UPGRADE_CHAKRA_COST))
			return;
		int nextForm = currentForm + 1;
		susanoo.setForm(nextForm);
	}
}
