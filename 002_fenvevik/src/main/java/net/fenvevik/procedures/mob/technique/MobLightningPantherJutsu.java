/*
 * Summons an EntityLightningPantherEntity tied to the caster and plays a sound, but only when the
 * caster has a target.
 */
package net.fenvevik.procedures.mob.technique;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntityKakuzu;
import net.fenvevik.entity.EntityLightningPantherEntity;
import net.fenvevik.init.EntityInit;

/**
 * Raikyouken: spawns a Lightning Panther when the caster has a target.
 */
public class MobLightningPantherJutsu extends AbstractMobTechnique<EntityKakuzu> {

    /**
     * This cost is nearly twice the Lightning Beast's 700.
     */
    @Override public double getChakraCost() { return 1300.0; }
    @Override public int getCastDuration() { return 5; }

    @Override
    public boolean onStart(Level level, EntityKakuzu mob) {
        if (!consumeChakra(mob, getChakraCost())) return false;
        LivingEntity target = getTarget(mob);
        // A null target ends the cast before anything is spawned; the panther itself receives only
        // the caster.
        if (target == null) return false;
        EntityLightningPantherEntity panther = new EntityLightningPantherEntity(
                EntityInit.LIGHTNING_PANTHER_ENTITY.get(), level, mob);
        level.m_7967_(panther);
        level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                SoundEvents.f_12089_, SoundSource.HOSTILE, 1.0f, 0.8f);
        // Returns false, as the other one-shot spawns do.
        return false;
    }
}
