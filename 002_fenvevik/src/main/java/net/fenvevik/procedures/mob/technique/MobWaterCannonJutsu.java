/*
 * Fires one EntityWaterCannon at the current target in a single step: chakra is paid, the
 * projectile is placed at the caster's eyes, aimed along dirToTarget and added to the level.
 */
package net.fenvevik.procedures.mob.technique;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.EntityKisame;
import net.fenvevik.entity.EntityWaterCannon;

/**
 * Suiton: EntityWaterCannon launched from the caster's eyes at the target.
 */
public class MobWaterCannonJutsu extends AbstractMobTechnique<EntityKisame> {

    @Override public double getChakraCost() { return 130.0; }
    @Override public int getCastDuration() { return 5; }

    @Override
    public boolean onStart(Level level, EntityKisame mob) {
        if (!consumeChakra(mob, getChakraCost())) return false;
        LivingEntity target = getTarget(mob);
        if (target == null) return false;

        EntityWaterCannon cannon = new EntityWaterCannon(level, mob);
        Vec3 eye = mob.m_146892_();
        // The cannon is positioned before it is aimed and spawned, so the shot leaves from eye
        // height.
        cannon.m_6034_(eye.f_82479_, eye.f_82480_, eye.f_82481_);
        double[] dir = dirToTarget(mob, target);
        // 2.5 is the launch speed and 0.5 is the random spread applied to the direction.
        cannon.m_6686_(dir[0], dir[1], dir[2], 2.5f, 0.5f);
        level.m_7967_(cannon);
        return false;
    }
}
