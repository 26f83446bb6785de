/*
 * Lets an Itachi mob, for 30 chakra, hit a target within 30 blocks for 15 damage and set it
 * burning.
 */
package net.fenvevik.procedures.mob.technique;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntityItachi;

public class MobAmaterasuJutsu extends AbstractMobTechnique {

    @Override public double getChakraCost()  { return 30.0; }
    @Override public int    getCastDuration() { return 5; }

    @Override
    public boolean onStart(Level level, EntityItachi mob) {
        // Chakra is spent before the target and range checks, so a cast with no target in reach
        // still costs 30.
        if (!consumeChakra(mob, getChakraCost())) return false;
        LivingEntity target = getTarget(mob);
        if (target == null || distToTarget(mob) > 30.0) return false;

        target.f_19802_ = 0;
        // 15 hasar = 7.5 kalp
        target.m_6469_(level.m_269111_().m_269425_(), 15.0f);
        target.m_20254_(900);
        return false;
    }
}
