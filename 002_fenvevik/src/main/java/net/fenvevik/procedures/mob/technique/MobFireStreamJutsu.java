/*
 * A thin channelled fire ray. onStart returns true without spending anything. Each onTick spends
 * 0.2 chakra and, on a server level with a target, steps from the caster's eyes toward the target
 * in 0.3-block steps up to 24 blocks. The ray stops at the first non-air block, or at the first
 * point whose small box holds a living entity; that entity takes 1.5 damage and is set alight. A
 * sound plays every eighth tick.
 */
package net.fenvevik.procedures.mob.technique;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.EntityItachi;

/**
 * Itachi's Fire Stream — casts a thin fire ray towards the target every tick
 * that damages and ignites the first entity it hits.
 */
public class MobFireStreamJutsu extends AbstractMobTechnique {

    private static final double RANGE = 24.0;
    private static final float DAMAGE_PER_TICK = 1.5f;
    private static final double RAY_RADIUS = 0.3;

    @Override public double getChakraCost() { return 20.0; }
    @Override public int getCastDuration() { return 20; }

    @Override
    public boolean onStart(Level world, EntityItachi mob) {
        return true;
    }

    @Override
    public void onTick(Level world, EntityItachi mob, int ticksUsed) {
        // If this runs on every tick of the 20-tick cast, the whole cast drains about 4 chakra.
        if (!consumeChakra(mob, 0.2)) return;
        if (!(world instanceof ServerLevel sl)) return;
        LivingEntity target = getTarget(mob);
        if (target == null) return;

        Vec3 start = mob.m_146892_();
        double[] dir = dirToTarget(mob, target);
        Vec3 d = new Vec3(dir[0], dir[1], dir[2]);
        double step = 0.3;
        // The cast truncates, giving roughly 80 sample points with the last one near 24 blocks
        // out.
        int steps = (int)(RANGE / step);
        for (int i = 1; i <= steps; i++) {
            Vec3 p = start.m_82549_(d.m_82490_(i * step));
            sl.m_8767_(ParticleTypes.f_123744_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.02, 0.02, 0.02, 0.0);
            BlockPos bp = BlockPos.m_274446_(p);
            BlockState bs = world.m_8055_(bp);
            if (!bs.m_60795_()) break;
            List<LivingEntity> hits = world.m_6443_(LivingEntity.class,
                    new AABB(p.f_82479_ - RAY_RADIUS, p.f_82480_ - RAY_RADIUS, p.f_82481_ - RAY_RADIUS,
                            p.f_82479_ + RAY_RADIUS, p.f_82480_ + RAY_RADIUS, p.f_82481_ + RAY_RADIUS),
                    e -> e != mob && e.m_6084_());
            // Only the first entity in the returned list is hurt, and the ray ends there, so one
            // body shields anything behind it.
            if (!hits.isEmpty()) {
                hits.get(0).m_6469_(world.m_269111_().m_269387_(), DAMAGE_PER_TICK);
                // Sets that entity on fire for 2 seconds.
                hits.get(0).m_20254_(2);
                break;
            }
        }
        // Plays the sound only when ticksUsed is a multiple of 8.
        if (ticksUsed % 8 == 0) {
            world.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                    SoundEvents.f_11936_, SoundSource.HOSTILE, 0.4f, 1.8f);
        }
    }
}
