/*
 * Spends 700 chakra and, if that succeeds, spawns a lightning beast owned by the caster and plays
 * a higher-pitched sound. There is no target check, so it fires even with no target.
 */
package net.fenvevik.procedures.mob.technique.akatsuki.raiton;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.jutsu.EntityLightningBeastEntity;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;

public class MobLightningBeastJutsu extends AbstractMobTechnique {

    @Override
    public double getChakraCost() {
        return 700.0;
    }

    @Override
    public int getCastDuration() {
        return 5;
    }

    @Override
    public boolean onStart(Level level, IAkatsuki akatsuki) {
        if (!(akatsuki instanceof LivingEntity mob))
            return false;
        // The instanceof check runs first, so a caster that is not a LivingEntity is never
        // charged.
        if (!consumeChakra(akatsuki, getChakraCost()))
            return false;
        EntityLightningBeastEntity beast = new EntityLightningBeastEntity(
                EntityInit.LIGHTNING_BEAST_ENTITY.get(), level, mob);
        level.m_7967_(beast);
        // The same sound is played at pitch 1.2 here and at 0.8 in the panther cast.
        level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                SoundEvents.f_12089_, SoundSource.HOSTILE, 1.0f, 1.2f);
        return false;
    }
}
