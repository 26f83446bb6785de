/*
 * A melee lightning charge. onStart spends chakra and gives the caster Speed for the 30-tick cast,
 * onTick strikes once when the target comes within 2.5 blocks, and onRelease removes the Speed.
 * The hasHit field links these calls so that each cast hits at most once.
 */
package net.fenvevik.procedures.mob.technique.akatsuki.raiton;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;

public class MobChidoriJutsu extends AbstractMobTechnique {

    @Override public double getChakraCost() { return 1600.0; }
    @Override public int getCastDuration() { return 30; }

    /**
     * Reset to false in onStart and set on the first strike.
     */
    private boolean hasHit;

    @Override
    public boolean onStart(Level level, IAkatsuki akatsuki) {
        if (!(akatsuki instanceof LivingEntity mob)) return false;
        if (!consumeChakra(akatsuki, getChakraCost())) return false;
        hasHit = false;
        // Velocidad durante la carga
        mob.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 30, 3, false, false));
        // Returns true on success, unlike the failure paths.
        return true;
    }

    @Override
    public void onTick(Level level, IAkatsuki akatsuki, int ticksUsed) {
        if (!(akatsuki instanceof LivingEntity mob)) return;
        LivingEntity target = getTarget(akatsuki);
        if (target == null) return;

        // Hits once per cast, on the first tick the target is within 2.5 blocks.
        if (mob.m_20270_(target) < 2.5 && !hasHit) {
            hasHit = true;
            // Resetting the invulnerability timer lets the 40 damage land even right after
            // another hit.
            target.f_19802_ = 0;
            // Daño y ralentización
            target.m_6469_(level.m_269111_().m_269425_(), 40.0f);
            // Applies Slowness level III for 60 ticks.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 2, false, false));
        }
    }

    @Override
    public void onRelease(Level level, IAkatsuki akatsuki, int ticksUsed) {
        if (akatsuki instanceof LivingEntity mob) {
            // Removes the Speed early if the cast ends before the 30-tick effect runs out.
            mob.m_21195_(MobEffects.f_19596_);
        }
    }
}
