/*
 * Runs a mob's ash-cloud technique, which has two outcomes. If onStart finds a live cloud this mob
 * owns and the target is within the configured radius of it, all such clouds are made to explode
 * and the cast is cancelled without spending chakra. Otherwise chakra is deducted, onTick puffs
 * ash from the mouth with a quiet sound every fourth tick, and onRelease leaves a new cloud at the
 * mob's feet and gives the mob an effect.
 */
package net.fenvevik.procedures.mob.technique.akatsuki.katon;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityAshCloud;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;

public class MobHidingInAshJutsu extends AbstractMobTechnique {

    @Override public double getChakraCost() { return max_chakra(); }
    @Override public int getCastDuration() { return 8; } // 0.4s channel

    private static float max_radius() { return ModConfiguration.KATON_HIDING_IN_ASH_MAX_RADIUS.get().floatValue(); }
    private static double max_chakra() { return ModConfiguration.KATON_HIDING_IN_ASH_MAX_CHAKRA.get(); }

    @Override
    public boolean onStart(Level level, IAkatsuki akatsuki) {
        if (!(akatsuki instanceof LivingEntity mob)) return false;
        // If a cloud already exists and the target is within its radius, detonate it instead
        if (!level.f_46443_) {
            List<EntityAshCloud> clouds = findClouds(level, mob);
            if (!clouds.isEmpty()) {
                LivingEntity target = akatsuki.m_5448_();
                // Squared distance is compared with radius squared, so no square root is needed.
                // With radius 5, a target 4 blocks away (16 < 25) triggers the detonation. Only
                // the first cloud found is measured, but every matching cloud explodes.
                if (target != null && target.m_20280_(clouds.get(0)) < Math.pow(max_radius(), 2)) {
                    clouds.forEach(EntityAshCloud::explode);
                    return false; // cancel current technique, clouds will detonate
                }
            }
        }
        // Chakra is only spent on this path, when nothing was detonated.
        return consumeChakra(akatsuki, max_chakra());
    }

    @Override
    public void onTick(Level level, IAkatsuki akatsuki, int ticksUsed) {
        if (level.f_46443_ || !(akatsuki instanceof LivingEntity mob)) return;
        // Ash particle emitted at the mouth
        double x = mob.m_20185_(), z = mob.m_20189_(), y = mob.m_20186_() + mob.m_20192_() - 0.12;
        Vec3 lookVec = mob.m_20154_();
        double mouthX = x + lookVec.f_82479_ * 0.25, mouthY = y + lookVec.f_82480_ * 0.25, mouthZ = z + lookVec.f_82481_ * 0.25;
        if (level instanceof ServerLevel sl)
            sl.m_8767_(ParticleInit.ASH.get(), mouthX, mouthY, mouthZ, 1, 0, 0, 0, 0);
        // The sound plays on ticks 0, 4 and 8, so an 8-tick channel gets it three times.
        if (ticksUsed % 4 == 0)
            level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                    SoundEvents.f_11936_, SoundSource.HOSTILE, 0.3f, 0.8f);
    }

    @Override
    public void onRelease(Level level, IAkatsuki akatsuki, int ticksUsed) {
        if (level.f_46443_ || !(akatsuki instanceof LivingEntity mob)) return;
        // The radius is read from config at release time, so a config change applies to the next
        // cloud.
        float radius = max_radius();
        EntityAshCloud cloud = new EntityAshCloud(level,
                mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), mob, radius);
        level.m_7967_(cloud);
        // The effect lasts 300 ticks (15 s) at amplifier 0, and both flags are false.
        mob.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 300, 0, false, false));
        level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                SoundEvents.f_11874_, SoundSource.HOSTILE, 1f, 0.5f);
    }

    /**
     * The search box is the mob's bounding box grown by 64 in every direction. Only clouds whose
     * owner UUID matches this mob and that are not already exploding pass, so a detonating cloud
     * is neither counted nor triggered again.
     */
    private List<EntityAshCloud> findClouds(Level level, LivingEntity mob) {
        return level.m_6443_(EntityAshCloud.class,
                mob.m_20191_().m_82400_(64),
                c -> mob.m_20148_().equals(c.getOwnerUUID()) && !c.isExploding()
        );
    }
}
