/*
 * Spends 1300 chakra, then spawns a lightning panther owned by the caster and plays a low-pitched
 * sound. onStart returns false on every path.
 */
package net.fenvevik.procedures.mob.technique.akatsuki.raiton;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.jutsu.EntityLightningPantherEntity;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;

public class MobLightningPantherJutsu extends AbstractMobTechnique {

    @Override
    public double getChakraCost() {
        return 1300.0;
    }

    @Override
    public int getCastDuration() {
        return 5;
    }

    @Override
    public boolean onStart(Level level, IAkatsuki akatsuki) {
        if (!(akatsuki instanceof LivingEntity mob))
            return false;
        // Chakra is taken before the target check, so a cast with no target still costs 1300.
        if (!consumeChakra(akatsuki, getChakraCost()))
            return false;
        LivingEntity target = getTarget(akatsuki);
        if (target == null)
            return false;
        // The target is only checked for presence and is not passed on; the panther gets only the
        // level and the caster.
        EntityLightningPantherEntity panther = new EntityLightningPantherEntity(
                EntityInit.LIGHTNING_PANTHER_ENTITY.get(), level, mob);
        level.m_7967_(panther);
        level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                SoundEvents.f_12089_, SoundSource.HOSTILE, 1.0f, 0.8f);
        return false;
    }
}
