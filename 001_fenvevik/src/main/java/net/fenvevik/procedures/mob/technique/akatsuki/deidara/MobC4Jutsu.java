/*
 * Last-stand technique. It needs 5000 chakra and health below five percent of maximum. onStart
 * then pays and adds an EntityC4Head built for the caster to the level. A caster that is not a
 * LivingEntity can never use it.
 */
package net.fenvevik.procedures.mob.technique.akatsuki.deidara;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.jutsu.EntityC4Head;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;

public class MobC4Jutsu extends AbstractMobTechnique {

    @Override public double getChakraCost() { return 5000; }
    @Override public int    getCastDuration() { return 5; }

    @Override
    public boolean canUse(IAkatsuki entity) {
        if (entity.getChakra() < getChakraCost()) return false;
        // Only fire C4 when on low HP — last stand behavior
        if (entity instanceof LivingEntity le) {
            // Example: 4 of 100 health gives 0.04 and passes; 5 of 100 gives exactly 0.05 and
            // fails.
            return le.m_21223_() / le.m_21233_() < 0.05f;
        }
        return false;
    }

    @Override
    public boolean onStart(Level level, IAkatsuki entity) {
        if (!consumeChakra(entity, getChakraCost())) return false;
        if (entity instanceof LivingEntity le) {
            EntityC4Head head = new EntityC4Head(
                EntityInit.ENTITY_C4_HEAD.get(), level, le);
            level.m_7967_(head);
        }
        return false;
    }

}
