package net.fenvevik.procedures.mob.technique;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntityDeidara;
import net.fenvevik.entity.EntityKageBunshinClone;
import net.fenvevik.init.EntityInit;

/**
 * Kage Bunshin no Jutsu — summons a shadow clone of the mob.
 * Gated by the hasClone flag so only one clone exists at a time.
 */
public class MobKageBunshinJutsu extends AbstractMobTechnique<EntityDeidara> {

    @Override public double getChakraCost() { return 200.0; }
    @Override public int getCastDuration() { return 5; }

    @Override
    public boolean canUse(EntityDeidara mob) {
        // The hasClone check keeps this from summoning a second clone while one exists.
        return mob.getChakra() >= getChakraCost()
            && !mob.hasClone();
    }

    @Override
    public boolean onStart(Level level, EntityDeidara mob) {
        if (!consumeChakra(mob, getChakraCost())) return false;
        EntityKageBunshinClone clone = new EntityKageBunshinClone(
                EntityInit.KAGE_BUNSHIN_CLONE.get(), level, mob);
        level.m_7967_(clone);
        // The flag is set in the same step as the spawn, so canUse refuses a second cast until it
        // is cleared.
        mob.setHasClone(true);
        level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                SoundEvents.f_11913_, SoundSource.HOSTILE, 0.5f, 1.8f);
        // Returning false ends the technique here; the summon needs no ticking.
        return false;
    }
}
