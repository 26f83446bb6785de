package net.fenvevik.procedures.mob.technique.akatsuki.katon;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;

/**
 * Mob version of Fire Stream — fires a straight fire ray toward the combat target.
 * Particles trail the ray. On reaching a non-air block it sets fire above it and stops;
 * the first living entity hit is damaged, set on fire, and stops the ray. At max range
 * with no hit: stop.
 */
public class MobFireStreamJutsu extends AbstractMobTechnique {

    /**
     * The hit box is 0.3 across, the same as the step, so steps touch with no gap along the ray.
     */
    private static final double RAY_RADIUS = 0.15; // hit-detection radius along ray

    private static double range() { return ModConfiguration.KATON_FIRE_STREAM_RANGE.get(); }
    private static float damageTick() { return ModConfiguration.KATON_FIRE_STREAM_DAMAGE_PER_TICK.get().floatValue(); }

    /**
     * This listed cost is not what is charged; each tick takes 0.2 instead.
     */
    @Override public double getChakraCost() { return 20.0; }
    @Override public int getCastDuration() { return 20; }

    @Override
    public boolean onStart(Level level, IAkatsuki akatsuki) {
        // Chakra consumed per-tick in onTick
        return true;
    }

    @Override
    public void onTick(Level level, IAkatsuki akatsuki, int ticksUsed) {
        // Chakra is paid before any other check, so ticks with no target or on the client still
        // cost 0.2.
        if (!consumeChakra(akatsuki, 0.2)) return;
        if (!(level instanceof ServerLevel sl)) return;
        LivingEntity target = getTarget(akatsuki);
        if (!(akatsuki instanceof LivingEntity mob)) return;
        if (target == null) return;

        fireRay(sl, mob, target);
    }

    private void fireRay(ServerLevel level, LivingEntity player, LivingEntity target) {
        Vec3 start = player.m_146892_();
        // Aim is at the target's vertical middle, not at its feet.
        Vec3 targetPos = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
        Vec3 dir = targetPos.m_82546_(start).m_82541_();
        double step = 0.3;
        // With range 15, that is 50 samples 0.3 apart; anything past the last full step is not
        // checked.
        int steps = (int)(range() / step);

        // Starts at i = 1, so the eye point itself is never tested.
        for (int i = 1; i <= steps; i++) {
            double t = i * step;
            Vec3 point = start.m_82549_(dir.m_82490_(t));

            // Trail particles along ray
            level.m_8767_(ParticleInit.TECHNIQUE_FIRE_SMALL.get(),
                    point.f_82479_, point.f_82480_, point.f_82481_, 1, 0.02, 0.02, 0.02, 0);
            // Smoke on every 6th sample, about once per 1.8 blocks.
            if (i % 6 == 0) {
                level.m_8767_(ParticleTypes.f_123762_, point.f_82479_, point.f_82480_, point.f_82481_, 1, 0.01, 0.01, 0.01, 0);
            }

            BlockPos blockPos = BlockPos.m_274446_(point);

            // Non-air block on this step → set fire above it if there is room, stop.
            if (!level.m_8055_(blockPos).m_60795_()) {
                BlockPos above = blockPos.m_7494_();
                if (level.m_8055_(above).m_60795_())
                    level.m_7731_(above, Blocks.f_50083_.m_49966_(), 3);
                return;
            }

            // Target entity hit → damage, ignite, and stop.
            double r = RAY_RADIUS;
            AABB hitBox = new AABB(point.f_82479_ - r, point.f_82480_ - r, point.f_82481_ - r,
                                   point.f_82479_ + r, point.f_82480_ + r, point.f_82481_ + r);
            List<LivingEntity> hits = level.m_6443_(LivingEntity.class, hitBox,
                    e -> e != player && !e.m_20147_());
            if (!hits.isEmpty()) {
                // When the box holds several entities, only the first in the list is hit.
                LivingEntity hitTarget = hits.get(0);
                // Damage is per tick, so a hold of 20 ticks can hit 20 times.
                hitTarget.m_6469_(AbstractJutsuHandler.targetDamageF(hitTarget, player), damageTick());
                // Sets the target on fire for 2 seconds.
                hitTarget.m_20254_(2);
                level.m_8767_(ParticleTypes.f_123756_, point.f_82479_, point.f_82480_, point.f_82481_, 3, 0.1, 0.1, 0.1, 0.1);
                return;
            }
        }
    }
}
