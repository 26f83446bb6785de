/*
 * A last-resort move that spends 5000 chakra to spawn one EntityC4Head tied to the caster. canUse
 * allows it only while health is below 5% of maximum and there is enough chakra. onStart returns
 * false on every path.
 */
package net.fenvevik.procedures.mob.technique;

import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntityC4Head;
import net.fenvevik.entity.EntityDeidara;
import net.fenvevik.init.EntityInit;

public class MobC4Jutsu extends AbstractMobTechnique {

    @Override public double getChakraCost() { return 5000.0; }
    @Override public int getCastDuration() { return 5; }

    @Override
    public boolean canUse(EntityDeidara mob) {
        // Float ratio check: 9 of 200 health is 0.045 and passes, while 10 of 200 is exactly 0.05
        // and fails.
        return mob.m_21223_() / mob.m_21233_() < 0.05F
                && mob.getChakra() >= getChakraCost();
    }

    @Override
    public boolean onStart(Level world, EntityDeidara mob) {
        if (!consumeChakra(mob, getChakraCost())) return false;
        EntityC4Head head = new EntityC4Head(EntityInit.ENTITY_C4_HEAD.get(), world, mob);
        world.m_7967_(head);
        return false;
    }
}
