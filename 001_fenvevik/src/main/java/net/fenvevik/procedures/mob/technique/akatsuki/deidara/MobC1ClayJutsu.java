/*
 * Throws two or three clay entities from the caster toward its target, but only once the target is
 * at least ten units away. canUse checks both chakra and range. onStart pays the chakra and gets
 * the unit direction to the target from the base class. It then places each clay ahead of the
 * caster along that direction, with random side jitter, and aims each one at a randomly shifted
 * point near the target.
 */
package net.fenvevik.procedures.mob.technique.akatsuki.deidara;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.jutsu.EntityC1Clay;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;

public class MobC1ClayJutsu extends AbstractMobTechnique {

    private static final double MIN_RANGE = 10.0;

    @Override public double getChakraCost() { return 300; }
    @Override public int    getCastDuration() { return 10; }

    @Override
    public boolean canUse(IAkatsuki entity) {
        // With no target, distToTarget returns Double.MAX_VALUE, so the range test passes and only
        // chakra decides.
        return entity.getChakra() >= getChakraCost() && distToTarget(entity) >= MIN_RANGE;
    }

    @Override
    public boolean onStart(Level level, IAkatsuki entity) {
        // Chakra is paid before the target check, so a start with no target still spends 300.
        if (!consumeChakra(entity, getChakraCost())) return false;
        LivingEntity target = getTarget(entity);
        if (target == null) return false;
        double[] dir = dirToTarget(entity, target);

        if (entity instanceof LivingEntity le) {
            int count = 2 + le.m_217043_().m_188503_(2); // 2-3 clays
            for (int i = 0; i < count; i++) {
                // Offset is 2.5 along the direction plus (draw - 0.5); with dir (1,0,0) and a draw
                // of 0.5, ox is 2.5 and oz is 0.
                double ox = dir[0] * 2.5 + (le.m_217043_().m_188500_() - 0.5) * 1.0;
                double oz = dir[2] * 2.5 + (le.m_217043_().m_188500_() - 0.5) * 1.0;
                EntityC1Clay clay = new EntityC1Clay(
                    EntityInit.C1_CLAY.get(),
                    level, le, target.m_20182_().m_82520_((le.m_217043_().m_188500_()-.5)*2, 0, (le.m_217043_().m_188500_()-.5)*2));
                clay.m_6034_(le.m_20185_() + ox, le.m_20186_() + 0.5, le.m_20189_() + oz);
                level.m_7967_(clay);
            }
            level.m_6263_(null, le.m_20185_(), le.m_20186_(), le.m_20189_(), SoundEvents.f_11942_, SoundSource.HOSTILE, 1.0f, 0.8f);
        }
        return false;
    }

}
