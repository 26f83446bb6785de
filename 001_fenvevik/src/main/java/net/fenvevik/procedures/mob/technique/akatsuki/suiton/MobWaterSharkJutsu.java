/*
 * Spends 700 chakra and then, if the caster has a target, spawns a water shark owned by the caster
 * and plays a sound at its position.
 */
package net.fenvevik.procedures.mob.technique.akatsuki.suiton;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.jutsu.EntityWaterShark;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;

public class MobWaterSharkJutsu extends AbstractMobTechnique {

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
        // Chakra is taken before the target check, so a cast with no target still costs 700.
        if (!consumeChakra(akatsuki, getChakraCost()))
            return false;
        LivingEntity target = getTarget(akatsuki);
        if (target == null)
            return false;
        // As with the panther, the target is only checked for presence and is not passed to the
        // shark.
        EntityWaterShark shark = new EntityWaterShark(level, mob);
        level.m_7967_(shark);
        level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                SoundEvents.f_11917_, SoundSource.HOSTILE, 1.5f, 0.7f);
        return false; /* onStart retorna false: el ataque ya está en el mundo */
    }
}
