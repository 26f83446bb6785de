package net.fenvevik.procedures.mob.technique;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntityObito;

/**
 * Intangibility: the mob passes through blocks for 5 seconds with damage
 * resistance and a speed boost. Costs chakra to start and drains chakra
 * every tick while active.
 */
public class MobIntangibilityJutsu extends AbstractMobTechnique<EntityObito> {

    /**
     * 100 ticks at 20 ticks per second; the same value sets both effect lengths and the cast
     * duration, so changing it keeps them in step.
     */
    private static final int DURATION = 100; // 5 seconds

    @Override public double getChakraCost() { return 50.0; }
    @Override public int getCastDuration() { return DURATION; }

    @Override
    public boolean canUse(EntityObito mob) {
        // Only below half health
        return mob.m_21223_() / mob.m_21233_() < 0.5f
            && mob.getChakra() >= getChakraCost();
    }

    @Override
    public boolean onStart(Level level, EntityObito mob) {
        // Chakra is charged before any effect is applied, so a failed payment leaves the mob
        // unchanged.
        if (!consumeChakra(mob, getChakraCost())) return false;
        // Damage resistance + speed for the duration
        mob.m_7292_(new MobEffectInstance(MobEffects.f_19606_, DURATION, 4, false, false));
        mob.m_7292_(new MobEffectInstance(MobEffects.f_19596_, DURATION, 1, false, false));
        // Pass through blocks
        mob.f_19794_ = true;
        return true;
    }

    @Override
    public void onTick(Level level, EntityObito mob, int ticksUsed) {
        // Drop intangibility once chakra runs out
        if (!consumeChakra(mob, 0.5)) mob.f_19794_ = false;
    }

    @Override
    public void onRelease(Level level, EntityObito mob, int ticksUsed) {
        // Only the speed effect is removed early; the resistance effect runs out on its own timer.
        mob.f_19794_ = false;
        mob.m_21195_(MobEffects.f_19596_);
    }
}
