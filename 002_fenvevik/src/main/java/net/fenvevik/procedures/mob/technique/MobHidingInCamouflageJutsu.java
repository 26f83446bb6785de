/*
 * Spends 150 chakra to give the caster invisibility and speed at amplifier 1 for 200 ticks, then
 * drains 0.2 chakra each tick. A failed drain removes both effects, and onRelease removes them as
 * well, so the effects need not run their full 200 ticks within the 100-tick cast.
 */
package net.fenvevik.procedures.mob.technique;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntityItachi;

/**
 * Itachi's Hiding in Camouflage — invisibility and speed for 200 ticks,
 * dropped as soon as the mob runs out of chakra.
 */
public class MobHidingInCamouflageJutsu extends AbstractMobTechnique {

    private static final int DURATION = 200;

    @Override public double getChakraCost() { return 150.0; }
    @Override public int getCastDuration() { return 100; }

    @Override
    public boolean onStart(Level world, EntityItachi mob) {
        if (!consumeChakra(mob, getChakraCost())) return false;
        mob.m_7292_(new MobEffectInstance(MobEffects.f_19609_, DURATION, 0, false, false));
        mob.m_7292_(new MobEffectInstance(MobEffects.f_19596_, DURATION, 1, false, false));
        return true;
    }

    @Override
    public void onTick(Level world, EntityItachi mob, int ticksUsed) {
        // A failed drain strips the effects but does not end the cast. Later ticks keep trying to
        // drain, but nothing puts the effects back.
        if (!consumeChakra(mob, 0.2)) {
            mob.m_21195_(MobEffects.f_19609_);
            mob.m_21195_(MobEffects.f_19596_);
        }
    }

    @Override
    public void onRelease(Level world, EntityItachi mob, int ticksUsed) {
        mob.m_21195_(MobEffects.f_19609_);
        mob.m_21195_(MobEffects.f_19596_);
    }
}
