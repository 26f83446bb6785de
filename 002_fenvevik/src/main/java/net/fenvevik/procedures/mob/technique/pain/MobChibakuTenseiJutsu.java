/*
 * Lets the Pain mob cast a technique that spawns a chibaku tensei ball entity ten blocks above its
 * current target, gated by a chakra cost of 3000 and a cooldown tracked per technique instance in
 * lastUsed.
 */
package net.fenvevik.procedures.mob.technique.pain;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntityChibakuTenseiBall;
import net.fenvevik.entity.EntityPain;
import net.fenvevik.procedures.mob.technique.AbstractMobTechnique;

public class MobChibakuTenseiJutsu extends AbstractMobTechnique {
    /**
     * Starting far below zero makes the first cooldown check pass: a world time of 0 minus -99999
     * gives 99999, well above 6000.
     */
    private long lastUsed = -99999;
    private static final int COOLDOWN = 6000; // 5 minutes

    @Override public double getChakraCost() { return 3000; }
    @Override public int getCastDuration() { return 5; }

    @Override
    public boolean canUse(EntityPain mob) {
        return mob.getChakra() >= getChakraCost() && mob.m_9236_().m_46467_() - lastUsed >= COOLDOWN;
    }

    @Override
    public boolean onStart(Level world, EntityPain mob) {
        if (!consumeChakra(mob, getChakraCost())) return false;

        LivingEntity target = getTarget(mob);
        if (target == null) return false;

        // Spawn the ball 10 blocks above the target
        EntityChibakuTenseiBall ball = new EntityChibakuTenseiBall(world, mob);
        ball.m_6034_(target.m_20185_(), target.m_20186_() + 10, target.m_20189_());
        world.m_7967_(ball);

        // Recording the world time here restarts the 6000-tick window that canUse compares
        // against.
        lastUsed = world.m_46467_();
        return false;
    }
}
