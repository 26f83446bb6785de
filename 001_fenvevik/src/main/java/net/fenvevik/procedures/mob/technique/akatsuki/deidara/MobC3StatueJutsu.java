/*
 * Places a clay statue at a random spot near the target, but only when the target is at least
 * sixteen units away. canUse checks 3000 chakra and the range. onStart pays, picks a point near
 * the target, builds the statue and adds it to the level. It then calls spawnArmorStand on the
 * statue and plays a sound at the caster.
 */
package net.fenvevik.procedures.mob.technique.akatsuki.deidara;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.jutsu.EntityC3Statue;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;

public class MobC3StatueJutsu extends AbstractMobTechnique {

    private static final double MIN_RANGE = 16.0;

    @Override public double getChakraCost() { return 3000; }
    @Override public int    getCastDuration() { return 20; }

    @Override
    public boolean canUse(IAkatsuki entity) {
        if (entity.getChakra() < getChakraCost()) return false;
        // No target gives Double.MAX_VALUE, so this passes; onStart then spends the chakra and
        // stops at the target check.
        return distToTarget(entity) >= MIN_RANGE;
    }

    @Override
    public boolean onStart(Level level, IAkatsuki entity) {
        if (!consumeChakra(entity, getChakraCost())) return false;
        LivingEntity target = getTarget(entity);
        if (target == null) return false;

        if (entity instanceof LivingEntity le) {
            // Spawn statue near target
            Vec3 spawnPos = target.m_20182_().m_82520_(
                (le.m_217043_().m_188500_() - 0.5) * 4,
                0,
                (le.m_217043_().m_188500_() - 0.5) * 4);

            EntityC3Statue statue = new EntityC3Statue(
                EntityInit.ENTITY_C3_STATUE.get(),
                level, le, spawnPos);
            level.m_7967_(statue);
            // Runs after the statue has been built with its position and added to the level.
            statue.spawnArmorStand();
            level.m_6263_(null, le.m_20185_(), le.m_20186_(), le.m_20189_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 1.5f, 0.6f);
        }
        return false;
    }

}
