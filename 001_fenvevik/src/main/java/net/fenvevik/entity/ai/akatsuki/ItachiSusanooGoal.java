/*
 * Goal that summons and maintains a Susanoo for Itachi when he is badly hurt, then grows its form
 * over time by spending chakra. It starts when the hp ratio falls below 0.30 with at least 2000
 * chakra and keeps running until the ratio reaches 0.35 or more; that gap prevents flicker, so
 * healing from 0.29 to 0.33 still keeps it active. Each tick it snaps the Susanoo to Itachi,
 * re-summons it if it is gone, and every 200 ticks tries one form upgrade; stopping the goal
 * removes the Susanoo.
 */
package net.fenvevik.entity.ai.akatsuki;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.fenvevik.entity.EntitySusanoo;
import net.fenvevik.entity.akatsuki.EntityItachi;
import net.fenvevik.procedures.mob.technique.other.MobSusanooJutsu;

public class ItachiSusanooGoal extends Goal {
    private final EntityItachi itachi;

    private static final int UPGRADE_INTERVAL = 200;
    private static final double UPGRADE_CHAKRA_COST = 1500.0;

    private int upgradeCooldown = UPGRADE_INTERVAL;

    public ItachiSusanooGoal(EntityItachi itachi) {
        this.itachi = itachi;
        // No flags, so this goal runs alongside movement and attack goals instead of blocking
        // them.
        this.m_7021_(EnumSet.noneOf(Flag.class));
    }

    @Override
    public boolean m_8036_() {
        float hp = itachi.m_21223_() / itachi.m_21233_();
        return hp < 0.30f && itachi.getChakra() >= 2000.0;
    }

    @Override
    public boolean m_8045_() {
        float hp = itachi.m_21223_() / itachi.m_21233_();
        return hp < 0.35f;
    }

    @Override
    public void m_8056_() {
        activateIfNeeded();
    }

    @Override
    public void m_8037_() {
        if (itachi.m_9236_().f_46443_)
            return;

        // Re-summoning here does not re-check the 2000 chakra threshold used to start the goal.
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
        // Forms 0 and 1 can upgrade, so the form never passes 2 through this goal.
        if (currentForm < 2)
            tryUpgradeForm(susanoo, currentForm);

        // The wait restarts even when the chakra payment failed, so a short Itachi waits another
        // 200 ticks before retrying.
        upgradeCooldown = UPGRADE_INTERVAL;
    }

    @Override
    public void m_8041_() {
        EntitySusanoo susanoo = MobSusanooJutsu.findSusanoo(itachi);
        // Ending the goal removes the Susanoo, so it never outlives the low-health state.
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
        jutsu.onStart(itachi.m_9236_(), itachi);
        upgradeCooldown = UPGRADE_INTERVAL;
    }

    private void tryUpgradeForm(EntitySusanoo susanoo, int currentForm) {
        if (!itachi.consumeChakra(UPGRADE_CHAKRA_COST))
            return;

        int nextForm = currentForm + 1;
        susanoo.setForm(nextForm);
    }
}
