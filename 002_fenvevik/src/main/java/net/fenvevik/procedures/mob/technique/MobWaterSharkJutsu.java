/*
 * Spawns an EntityWaterShark for the caster in one step, after paying 700 chakra and confirming a
 * target, then plays a sound at the caster.
 */
package net.fenvevik.procedures.mob.technique;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntityKisame;
import net.fenvevik.entity.EntityWaterShark;

/**
 * Suijinpa / Suijin Jutsu: spawns a water shark when the caster has a target.
 * Lighter cost than the dragon.
 */
public class MobWaterSharkJutsu extends AbstractMobTechnique<EntityKisame> {

    @Override public double getChakraCost() { return 700.0; }
    @Override public int getCastDuration() { return 5; }

    @Override
    public boolean onStart(Level level, EntityKisame mob) {
        if (!consumeChakra(mob, getChakraCost())) return false;
        LivingEntity target = getTarget(mob);
        // With no target there is no shark and no sound.
        if (target == null) return false;

        // The shark receives only the caster; the target is not passed to it here.
        EntityWaterShark shark = new EntityWaterShark(level, mob);
        level.m_7967_(shark);
        level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                SoundEvents.f_11917_, SoundSource.HOSTILE, 1.5f, 0.7f);
        return false;
    }
}
