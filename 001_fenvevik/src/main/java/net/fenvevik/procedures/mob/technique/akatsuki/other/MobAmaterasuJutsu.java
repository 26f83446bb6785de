package net.fenvevik.procedures.mob.technique.akatsuki.other;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;

/**
 * Mob version of Amaterasu.
 * Damages the target within 30 blocks and sets it on fire for 45 seconds.
 */
public class MobAmaterasuJutsu extends AbstractMobTechnique {

    @Override
    public double getChakraCost() { return 30; }

    @Override
    public int getCastDuration() { return 5; }

    @Override
    public boolean onStart(Level level, IAkatsuki akatsuki) {
        // Chakra is spent even when the later target or range check fails.
        if (!this.consumeChakra(akatsuki, this.getChakraCost())) return false;
        LivingEntity target = this.getTarget(akatsuki);
        // Range is strict: exactly 30 blocks still hits.
        if (target == null || this.distToTarget(akatsuki) > 30) return false;
        // 45 seconds of fire = 900 ticks
        target.f_19802_ = 0;
        target.m_6469_(level.m_269111_().m_269425_(), 15.0f);
        // 900 ticks / 20 = 45 seconds of fire.
        target.m_20254_(900);
        return false;
    }
}
