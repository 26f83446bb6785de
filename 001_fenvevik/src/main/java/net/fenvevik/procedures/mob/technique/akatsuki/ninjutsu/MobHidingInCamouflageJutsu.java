/*
 * Gives the caster invisibility and a speed boost for up to 200 ticks once 150 chakra is paid,
 * then charges a small amount of chakra every tick to keep them. onStart applies both effects,
 * onTick drains chakra and strips the effects when it runs out, and onRelease strips them when the
 * technique ends.
 */
package net.fenvevik.procedures.mob.technique.akatsuki.ninjutsu;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;

/**
 * Mob version of Hiding in Camouflage Technique.
 * While active: invisibility and a speed boost, drained by chakra each tick.
 */
public class MobHidingInCamouflageJutsu extends AbstractMobTechnique {

    private static final int DURATION = 200; // 10 seconds

    @Override
    public double getChakraCost() { return 150; }

    @Override
    public int getCastDuration() { return 100; } // 5 seconds to activate

    @Override
    public boolean onStart(Level level, IAkatsuki akatsuki) {
        if (!this.consumeChakra(akatsuki, this.getChakraCost())) return false;
        if (akatsuki instanceof LivingEntity mob) {
            // Invisibility + speed
            mob.m_7292_(new MobEffectInstance(MobEffects.f_19609_, DURATION, 0, false, false));
            mob.m_7292_(new MobEffectInstance(MobEffects.f_19596_, DURATION, 1, false, false));
            // Returning true lets the technique continue into onTick; a caster that is not a
            // LivingEntity falls through to false after its chakra is already spent.
            return true;
        }
        return false;
    }

    @Override
    public void onTick(Level level, IAkatsuki akatsuki, int ticksUsed) {
        if (!(akatsuki instanceof LivingEntity mob)) return;
        // At 0.2 per tick, a full 200-tick run costs 40 more chakra; a failed drain removes both
        // effects but does not end the technique itself.
        if (!this.consumeChakra(akatsuki, 0.2)) {
            mob.m_21195_(MobEffects.f_19609_);
            mob.m_21195_(MobEffects.f_19596_);
        }
    }

    @Override
    public void onRelease(Level level, IAkatsuki akatsuki, int ticksUsed) {
        if (akatsuki instanceof LivingEntity mob) {
            mob.m_21195_(MobEffects.f_19609_);
            mob.m_21195_(MobEffects.f_19596_);
        }
    }
}
