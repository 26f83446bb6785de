/*
 * Lets a Deidara mob, for 1500 chakra, spawn an EntityC2Clay and mount it at once, with a sound.
 */
package net.fenvevik.procedures.mob.technique;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntityC2Clay;
import net.fenvevik.entity.EntityDeidara;
import net.fenvevik.init.EntityInit;

public class MobC2ClayJutsu extends AbstractMobTechnique {

    @Override public double getChakraCost()  { return 1500.0; }
    @Override public int    getCastDuration() { return 5; }

    @Override
    public boolean canUse(EntityDeidara mob) {
        // This is allowed only when the mob is not already riding and EntityC2Clay.existsFor
        // reports no bird for it.
        return !mob.m_20159_() && !EntityC2Clay.existsFor(mob)
                && mob.getChakra() >= getChakraCost();
    }

    @Override
    public boolean onStart(Level level, EntityDeidara mob) {
        if (!consumeChakra(mob, getChakraCost())) return false;
        getTarget(mob);

        EntityC2Clay bird = new EntityC2Clay(
            (EntityType<EntityC2Clay>) EntityInit.C2_CLAY.get(), level, mob);
        // The bird is added to the level before the mob is forced onto it as a rider.
        level.m_7967_(bird);
        mob.m_7998_(bird, true);

        level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
            SoundEvents.f_11913_, SoundSource.HOSTILE, 0.5f, 1.5f);
        return false;
    }
}
