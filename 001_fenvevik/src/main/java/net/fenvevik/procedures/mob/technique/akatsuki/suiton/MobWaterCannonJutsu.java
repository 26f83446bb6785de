/*
 * Fires an EntityWaterCannon from the caster's eye toward its current target after spending 130
 * chakra. Chakra is taken before the target check, so a cast with no target still costs 130.
 */
package net.fenvevik.procedures.mob.technique.akatsuki.suiton;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.jutsu.EntityWaterCannon;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;

public class MobWaterCannonJutsu extends AbstractMobTechnique {

    @Override
    public double getChakraCost() {
        return 130.0;
    }

    @Override
    public int getCastDuration() {
        return 5;
    }

    @Override
    public boolean onStart(Level level, IAkatsuki akatsuki) {
        if (!(akatsuki instanceof LivingEntity mob))
            return false;
        if (!consumeChakra(akatsuki, getChakraCost()))
            return false;
        LivingEntity target = getTarget(akatsuki);
        if (target == null)
            return false;
        EntityWaterCannon cannon = new EntityWaterCannon(level, mob);
        Vec3 eye = mob.m_146892_();
        // The position is set before m_6686_ so that the shot starts at eye height.
        cannon.m_6034_(eye.f_82479_, eye.f_82480_, eye.f_82481_);
        double[] dir = dirToTarget(akatsuki, target);
        // dirToTarget supplies the aim vector; 2.5 is the speed and 0.5 the random spread.
        cannon.m_6686_(dir[0], dir[1], dir[2], 2.5f, 0.5f);
        level.m_7967_(cannon);
        return false;
    }
}
