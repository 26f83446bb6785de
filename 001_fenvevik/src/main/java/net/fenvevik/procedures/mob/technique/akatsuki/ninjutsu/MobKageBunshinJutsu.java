/*
 * Spawns an EntityKageBunshinClone built from the casting mob and plays a sound at the mob's
 * position, as a one-shot technique costing 200 chakra.
 */
package net.fenvevik.procedures.mob.technique.akatsuki.ninjutsu;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.custom.EntityKageBunshinClone;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;

/**
 * Mob version of Kage Bunshin no Jutsu.
 * Spawns an EntityKageBunshinClone.
 */
public class MobKageBunshinJutsu extends AbstractMobTechnique {

    @Override
    public double getChakraCost() { return 200; }

    @Override
    public int getCastDuration() { return 5; }

    @Override
    public boolean canUse(IAkatsuki akatsuki) {
        // Only checks the balance; onStart takes the chakra through consumeChakra, which checks it
        // again.
        return akatsuki.getChakra() >= this.getChakraCost();
    }

    @Override
    public boolean onStart(Level level, IAkatsuki akatsuki) {
        if (!this.consumeChakra(akatsuki, this.getChakraCost())) return false;
        if (akatsuki instanceof LivingEntity mob) {
            // The caster is passed to the clone's constructor, and the clone is added to the level
            // before the sound plays; a caster that is not a LivingEntity pays the cost but spawns
            // nothing.
            EntityKageBunshinClone clone = new EntityKageBunshinClone(
                EntityInit.KAGE_BUNSHIN_CLONE.get(),
                level, mob);
            level.m_7967_(clone);
            level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                SoundEvents.f_11913_, SoundSource.HOSTILE, 0.5f, 1.8f);
        }
        // Always false, so nothing ticks after the clone appears.
        return false;
    }
}
