/*
 * Lets a mob below half health spend 50 chakra to gain strong damage resistance, speed and two
 * entity flags for 100 ticks. onStart applies them, onTick sets the flags again and drains 0.5
 * chakra per tick, and deactivate clears the flags and the speed effect on release or when chakra
 * runs out.
 */
package net.fenvevik.procedures.mob.technique.akatsuki.other;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;

/**
 * Mob version of Intangibility.
 * Makes the mob highly damage resistant and intangible briefly.
 * Only available below a health threshold.
 */
public class MobIntangibilityJutsu extends AbstractMobTechnique {

    private static final int DURATION = 100;

    @Override
    public double getChakraCost() { return 50; }

    @Override
    public int getCastDuration() { return DURATION; }

    @Override
    public boolean canUse(IAkatsuki akatsuki) {
        // Example: 19 of 40 health gives 0.475 and passes, while exactly 20 of 40 gives 0.5 and
        // fails.
        if (akatsuki instanceof LivingEntity mob) {
            // Only usable below 50% HP
            return (mob.m_21223_() / mob.m_21233_()) < 0.5f
                && akatsuki.getChakra() >= this.getChakraCost();
        }
        return false;
    }

    @Override
    public boolean onStart(Level level, IAkatsuki akatsuki) {
        if (!this.consumeChakra(akatsuki, this.getChakraCost())) return false;
        if (akatsuki instanceof LivingEntity mob) {
            mob.m_7292_(new MobEffectInstance(MobEffects.f_19606_, DURATION, 4, false, false)); // strong damage resistance
            mob.m_7292_(new MobEffectInstance(MobEffects.f_19596_, DURATION, 1, false, false));
            mob.f_19794_ = true;
            mob.m_20242_(true);
            return true;
        }
        return false;
    }

    @Override
    public void onTick(Level level, IAkatsuki akatsuki, int ticksUsed) {
        if (!(akatsuki instanceof LivingEntity mob)) return;
        // Maintain intangibility as long as chakra exists
        mob.f_19794_ = true;
        mob.m_20242_(true);
        // The flags are set before the drain, so a tick without chakra sets them and then clears
        // them in the same call; over the 100-tick cast the drain totals 50 chakra.
        if (!this.consumeChakra(akatsuki, 0.5)) this.deactivate(mob);
    }

    @Override
    public void onRelease(Level level, IAkatsuki akatsuki, int ticksUsed) {
        if (akatsuki instanceof LivingEntity mob) this.deactivate(mob);
    }

    /**
     * Removes only the speed effect; the resistance effect runs for its full duration.
     */
    public void deactivate(LivingEntity mob) {
        mob.f_19794_ = false;
        mob.m_20242_(false);
        mob.m_21195_(MobEffects.f_19596_);
    }
}
