/*
 * Mob technique that costs 1300 chakra and lasts 5 ticks. On start it pays the chakra through the
 * shared consumeChakra helper and checks that the mob has a target. It then spawns a lightning
 * panther owned by the mob and plays a hostile sound at the mob's position.
 */
package net.fenvevik.procedures.mob.technique.konoha.raiton;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.jutsu.EntityLightningPantherEntity;
import net.fenvevik.entity.tech.IKonoha;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.mob.technique.konoha.KonohaMobTechnique;

public class MobLightningPantherJutsu extends KonohaMobTechnique {

    @Override
    public double getChakraCost() {
        return 1300;
    }

    @Override
    public int getCastDuration() {
        return 5;
    }

    @Override
    public boolean onStart(Level level, IKonoha akatsuki) {
        if (akatsuki instanceof LivingEntity mob) {
            if (!consumeChakra(akatsuki, getChakraCost()))
                return false;

            // The target is only a gate here; the panther is built from the level and the mob, not
            // from the target.
            LivingEntity target = getTarget(akatsuki);
            if (target == null)

                return false;

            EntityLightningPantherEntity panther = new EntityLightningPantherEntity(EntityInit.LIGHTNING_PANTHER_ENTITY.get(),
                level, mob);
            level.m_7967_(panther);
            // The sound plays at the mob's feet position with volume 1.0 and pitch 0.8; the null
            // player argument excludes no player from hearing it.
            level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                    SoundEvents.f_12089_, SoundSource.HOSTILE, 1.0F, 0.8F);
            return false;
        }
        return false;
    }

}
