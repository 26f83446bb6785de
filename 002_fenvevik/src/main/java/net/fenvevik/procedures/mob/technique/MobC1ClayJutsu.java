/*
 * Lets a Deidara mob, for 600 chakra, throw two or three EntityC1Clay entities. They spawn in
 * front of it toward its target, and each is aimed at a point jittered around the target.
 */
package net.fenvevik.procedures.mob.technique;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntityC1Clay;
import net.fenvevik.entity.EntityDeidara;
import net.fenvevik.init.EntityInit;

public class MobC1ClayJutsu extends AbstractMobTechnique {
    private static final double MIN_RANGE = 8.0;

    @Override public double getChakraCost()  { return 600.0; }
    @Override public int    getCastDuration() { return 10; }

    @Override
    public boolean canUse(EntityDeidara mob) {
        // This refuses targets closer than 8 blocks. With no target, distToTarget gives
        // Double.MAX_VALUE, so the range test passes and the null check comes later, in onStart.
        return mob.getChakra() >= getChakraCost() && distToTarget(mob) >= MIN_RANGE;
    }

    @Override
    public boolean onStart(Level level, EntityDeidara mob) {
        if (!consumeChakra(mob, getChakraCost())) return false;
        LivingEntity target = getTarget(mob);
        if (target == null) return false;

        // nextInt with a bound of 2 yields 0 or 1, so count is 2 or 3.
        int count = 2 + mob.m_217043_().m_188503_(2);
        double[] dir = dirToTarget(mob, target);
        for (int i = 0; i < count; i++) {
            // Each spawn point is 2.5 blocks along the target direction plus up to half a block of
            // jitter in x and z, set half a block above the mob's feet.
            double ox = dir[0] * 2.5 + (mob.m_217043_().m_188500_() - 0.5) * 1.0;
            double oz = dir[2] * 2.5 + (mob.m_217043_().m_188500_() - 0.5) * 1.0;
            EntityC1Clay clay = new EntityC1Clay(
                (EntityType<EntityC1Clay>) EntityInit.C1_CLAY.get(), level, mob,
                target.m_20182_().m_82520_(
                    (mob.m_217043_().m_188500_() - 0.5) * 2, 0,
                    (mob.m_217043_().m_188500_() - 0.5) * 2));
            clay.m_6034_(mob.m_20185_() + ox, mob.m_20186_() + 0.5, mob.m_20189_() + oz);
            level.m_7967_(clay);
        }
        level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
            SoundEvents.f_11942_, SoundSource.HOSTILE, 1.0f, 0.8f);
        return false;
    }
}
