package net.fenvevik.procedures.mob.technique.konoha.raiton;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.tech.IKonoha;
import net.fenvevik.procedures.mob.technique.konoha.KonohaMobTechnique;

/**
 * Chidori Jutsu for mobs.
 * Charges, then damages the target while it is up close.
 */
public class MobChidoriJutsu extends KonohaMobTechnique {

    /**
     * Cost is charged once in onStart, before the speed buff is applied; a failed charge aborts
     * the cast.
     */
    @Override
    public double getChakraCost() { return 1600; }

    @Override
    public int getCastDuration() { return 30; } // 1.5 seconds wind-up

    private boolean hasHit;

    @Override
    public boolean onStart(Level level, IKonoha konoha) {
        // Only living entities can be buffed, so any other caster cannot start the technique.
        if (konoha instanceof LivingEntity mob) {
            if (!consumeChakra(konoha, getChakraCost()))
                return false;
            hasHit = false;
            // During charging, gain a strong speed boost
            mob.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 30, 3, false, false));
            return true;
        }
        return false;
    }

    @Override
    public void onTick(Level level, IKonoha konoha, int ticksUsed) {
        // Runs every tick of the cast, but a target in reach is hit only once per cast.
        if (konoha instanceof LivingEntity mob) {
            LivingEntity target = getTarget(konoha);
            if (target == null)
                return;
                
            // Hit only if the target is within 3 blocks
            if (mob.m_20270_(target) < 3.0F && !hasHit) {
                hasHit = true;
                // Clearing the hurt-invulnerability timer lets the 40 damage land even right
                // after another hit.
                target.f_19802_ = 0;
                // Heavy damage, then slow the target down
                target.m_6469_(level.m_269111_().m_269425_(), 40.0F); 
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 2, false, false));
            }
        }
    }

    @Override
    public void onRelease(Level level, IKonoha konoha, int ticksUsed) {
        // Strips the speed effect early in case the release comes before its 30-tick duration runs
        // out.
        if (konoha instanceof LivingEntity mob) {
            // Remove the charging effect
            mob.m_21195_(MobEffects.f_19596_);
        }
    }
}
