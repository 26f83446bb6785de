/*
 * Creates a clay mount for a caster that is already riding something, then puts the caster on it.
 * canUse needs 1500 chakra, a current ride for LivingEntity callers, and no existing mount for
 * this caster according to EntityC2Clay.existsFor. onStart pays, builds the mount, adds it to the
 * level, boards it and plays a sound.
 */
package net.fenvevik.procedures.mob.technique.akatsuki.deidara;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.jutsu.EntityC2Clay;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;

public class MobC2ClayJutsu extends AbstractMobTechnique {

    @Override public double getChakraCost() { return 1500; }
    @Override public int    getCastDuration() { return 5; }

    @Override
    public boolean canUse(IAkatsuki entity) {
        if (entity.getChakra() < getChakraCost()) return false;
        // Must already be riding something
        if (entity instanceof LivingEntity le && !le.m_20159_()) return false;
        // Stops a second mount from being made while one for this caster still exists.
        return !EntityC2Clay.existsFor((LivingEntity) entity);
    }

    @Override
    public boolean onStart(Level level, IAkatsuki entity) {
        // If consumeChakra refuses, nothing is created.
        if (!consumeChakra(entity, getChakraCost())) return false;
        LivingEntity target = getTarget(entity);
        if (entity instanceof LivingEntity le) {
            EntityC2Clay bird = new EntityC2Clay(
                EntityInit.C2_CLAY.get(), level, le);
            level.m_7967_(bird);
            le.m_7998_(bird, true); // mob rides C2 immediately
            level.m_6263_(null, le.m_20185_(), le.m_20186_(), le.m_20189_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 0.5f, 1.5f);
        }
        return false;
    }

}
