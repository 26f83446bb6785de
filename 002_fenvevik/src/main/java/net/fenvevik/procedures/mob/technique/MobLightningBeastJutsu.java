/*
 * Summons an EntityLightningBeastEntity tied to the caster and plays a sound, all in one step and
 * with no target needed.
 */
package net.fenvevik.procedures.mob.technique;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntityKakuzu;
import net.fenvevik.entity.EntityLightningBeastEntity;
import net.fenvevik.init.EntityInit;

/**
 * Raijuu: spawns a Lightning Beast for the caster (700 chakra).
 */
public class MobLightningBeastJutsu extends AbstractMobTechnique<EntityKakuzu> {

    @Override public double getChakraCost() { return 700.0; }
    @Override public int getCastDuration() { return 5; }

    @Override
    public boolean onStart(Level level, EntityKakuzu mob) {
        // If the 700 chakra cannot be paid, nothing is spawned and no sound plays.
        if (!consumeChakra(mob, getChakraCost())) return false;
        EntityLightningBeastEntity beast = new EntityLightningBeastEntity(
                EntityInit.LIGHTNING_BEAST_ENTITY.get(), level, mob);
        level.m_7967_(beast);
        level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                SoundEvents.f_12089_, SoundSource.HOSTILE, 1.0f, 1.2f);
        // Returns false after acting, as the other one-shot spawns here do.
        return false;
    }
}
