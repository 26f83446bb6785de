/*
 * Creates an earth-sandwich entity at the target's position for 1400 chakra, passing the caster
 * and 15f to its constructor, and plays a loud sound at the caster. canUse is the base chakra
 * check alone, so no range or target is needed to start.
 */
package net.fenvevik.procedures.mob.technique.akatsuki.doton;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.jutsu.EntityEarthSandwich;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;

public class MobEarthSandwichJutsu extends AbstractMobTechnique {
    @Override public double getChakraCost() { return 1400; }
    @Override public int    getCastDuration() { return 25; }

    @Override
    public boolean onStart(Level level, IAkatsuki entity) {
        // Chakra is spent before the target check, so the cost is lost if no target exists.
        if (!consumeChakra(entity, getChakraCost())) return false;
        LivingEntity target = getTarget(entity);
        if (target == null) return false;
        if (entity instanceof LivingEntity le) {
            EntityEarthSandwich s = new EntityEarthSandwich(
                EntityInit.EARTH_SANDWICH.get(),
                level, le, target.m_20182_(), 15f);
            level.m_7967_(s);
            level.m_6263_(null, le.m_20185_(), le.m_20186_(), le.m_20189_(), SoundEvents.f_12442_, SoundSource.HOSTILE, 3f, 0.7f);
        }
        return false;
    }

}
