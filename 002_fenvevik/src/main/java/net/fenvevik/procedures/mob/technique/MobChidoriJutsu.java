/*
 * A charging melee strike. onStart spends 1600 chakra, clears the hit flag and gives the caster a
 * 30-tick speed boost. Each onTick keeps pathing toward the target and lands one 40-damage hit
 * with a slow on first contact within 2.5 blocks. onRelease removes the speed boost. The hit flag
 * lives on the technique instance, so onStart must reset it before each cast.
 */
package net.fenvevik.procedures.mob.technique;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntityKakuzu;

public class MobChidoriJutsu extends AbstractMobTechnique {

    @Override public double getChakraCost() { return 1600.0; }
    @Override public int getCastDuration() { return 30; }

    /**
     * Set by the first hit of a cast and cleared in onStart, so each cast lands at most one hit.
     */
    private boolean hasHit;

    @Override
    public boolean onStart(Level world, EntityKakuzu mob) {
        if (!consumeChakra(mob, getChakraCost())) return false;
        hasHit = false;
        // Speed boost toward target
        mob.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 30, 3, false, false));
        return true;
    }

    @Override
    public void onTick(Level world, EntityKakuzu mob, int ticksUsed) {
        LivingEntity target = getTarget(mob);
        if (target == null) return;
        // The path is set again every tick at speed factor 2.0, so the dash follows a moving
        // target.
        mob.m_21573_().m_5624_(target, 2.0);
        double d = mob.m_20270_(target);
        // Within 2.5 blocks. Clearing the invulnerability timer lets the 40 damage land
        // once per cast, on first contact.
        if (d < 2.5 && !hasHit) {
            hasHit = true;
            target.f_19802_ = 0;
            target.m_6469_(world.m_269111_().m_269425_(), 40.0F);
            // Slows the struck target for 60 ticks at amplifier 2.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 2, false, false));
        }
    }

    @Override
    public void onRelease(Level world, EntityKakuzu mob, int ticksUsed) {
        // Strips the boost even if its 30-tick duration has not run out yet.
        mob.m_21195_(MobEffects.f_19596_);
    }
}
