/*
 * Keeps a Susanoo entity around Itachi while his health is low. The goal starts below 30% health
 * with at least 2000 Chakra and continues until health reaches 35%, so a small heal does not end
 * it. Each server-side tick finds the Susanoo through MobSusanooJutsu, recreates it if missing,
 * and moves it onto Itachi. Every UPGRADE_INTERVAL ticks it tries to raise the form by one, up to
 * 2, for UPGRADE_CHAKRA_COST Chakra. m_8041_ discards the Susanoo when the goal ends.
 */
package net.fenvevik.entity.ai.akatsuki.itachi;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.fenvevik.entity.akatsuki.EntityItachi;
import net.fenvevik.entity.custom.EntitySusanoo;
import net.fenvevik.procedures.mob.technique.akatsuki.other.MobSusanooJutsu;

public class ItachiSusanooGoal extends Goal {
    private final EntityItachi itachi;

    private static final int UPGRADE_INTERVAL = 200; // 10 seconds
    private static final double UPGRADE_CHAKRA_COST = 1500.0;
    
    private int upgradeCooldown = UPGRADE_INTERVAL;

    public ItachiSusanooGoal(EntityItachi itachi) {
        this.itachi = itachi;
        // No flags are claimed, so this goal never blocks or is blocked by movement or look goals.
        this.m_7021_(EnumSet.noneOf(Goal.Flag.class));
    }

    @Override
    public boolean m_8036_() {
        float hp = this.itachi.m_21223_() / this.itachi.m_21233_();
        return hp < 0.30f && this.itachi.getChakra() >= 2000;
    }

    @Override
    public boolean m_8045_() {
        float hp = this.itachi.m_21223_() / this.itachi.m_21233_();
        // Keeps running until health rises to 35%
        return hp < 0.35f;
    }

    @Override
    public void m_8056_() {
        activateIfNeeded();
    }

    @Override
    public void m_8037_() {
        if (this.itachi.m_9236_().f_46443_) return;

        EntitySusanoo susanoo = MobSusanooJutsu.findSusanoo(this.itachi);
        if (susanoo == null) {
            activateIfNeeded();
            return;
        }

        // Position maintenance
        susanoo.m_6034_(this.itachi.m_20185_(), this.itachi.m_20186_(), this.itachi.m_20189_());

        // Waits 200 ticks between upgrade attempts; activateIfNeeded resets the wait when it makes
        // a new Susanoo, so the first upgrade comes a full interval after creation.
        if (this.upgradeCooldown > 0) {
            this.upgradeCooldown--;
            return;
        }

        int currentForm = susanoo.getForm();
        // Form 2 is the cap; at that form the attempt is skipped, but the interval is still reset
        // below.
        if (currentForm < 2) {
            tryUpgradeForm(susanoo, currentForm);
        }

        this.upgradeCooldown = UPGRADE_INTERVAL;
    }

    @Override
    public void m_8041_() {
        EntitySusanoo susanoo = MobSusanooJutsu.findSusanoo(this.itachi);
        if (susanoo != null) {
            susanoo.m_146870_(); // Discard
        }
        this.upgradeCooldown = UPGRADE_INTERVAL;
    }

    private void activateIfNeeded() {
        if (this.itachi.m_9236_().f_46443_) return;
        if (MobSusanooJutsu.hasSusanooActive(this.itachi)) return;
        
        MobSusanooJutsu jutsu = new MobSusanooJutsu();
        jutsu.onStart(this.itachi.m_9236_(), this.itachi);
        this.upgradeCooldown = UPGRADE_INTERVAL;
    }

    private void tryUpgradeForm(EntitySusanoo susanoo, int currentForm) {
        // When consumeChakra fails, the form stays the same and the next attempt waits another
        // full interval, because m_8037_ resets the cooldown either way.
        if (!this.itachi.consumeChakra(UPGRADE_CHAKRA_COST)) {
            return;
        }
        
        int nextForm = currentForm + 1;
        susanoo.setForm(nextForm);
    }
}
