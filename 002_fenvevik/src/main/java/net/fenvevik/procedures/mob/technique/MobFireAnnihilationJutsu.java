/*
 * A channelled wide fire beam. onStart spends 60 chakra, and each onTick spends 6 more. On a
 * server level with a target, each tick then steps from the caster's eyes toward the target in
 * half-block steps up to 12 blocks, sending flame particles. It stops at the first non-air block,
 * and it hurts and ignites every living entity within 0.8 of each step. The beam is rebuilt every
 * tick, so it follows a moving target.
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
 * Itachi's Fire Annihilation — a sustained, wide fire beam towards the target
 * that damages and ignites every entity along its path until it hits a block.
 */
public class MobFireAnnihilationJutsu extends AbstractMobTechnique {

    private static final double RANGE = 12.0;
    private static final float DAMAGE_PER_TICK = 2.5f;

    @Override public double getChakraCost() { return 60.0; }
    @Override public int getCastDuration() { return 30; }

    @Override
    public boolean onStart(Level world, EntityItachi mob) {
        return consumeChakra(mob, getChakraCost());
    }

    @Override
    public void onTick(Level world, EntityItachi mob, int ticksUsed) {
        // Chakra is taken before the server and target checks, so a tick with no target still
        // costs 6.
        if (!consumeChakra(mob, 6.0)) return;
        if (!(world instanceof ServerLevel sl)) return;
        LivingEntity target = getTarget(mob);
        if (target == null) return;
        Vec3 start = mob.m_146892_();
        double[] dir = dirToTarget(mob, target);
        Vec3 d = new Vec3(dir[0], dir[1], dir[2]);
        double step = 0.5;
        // 12 / 0.5 gives 24 sample points, from 0.5 to 12 blocks out.
        int steps = (int)(RANGE / step);
        for (int i = 1; i <= steps; i++) {
            Vec3 p = start.m_82549_(d.m_82490_(i * step));
            sl.m_8767_(ParticleTypes.f_123755_, p.f_82479_, p.f_82480_, p.f_82481_, 2, 0.15, 0.15, 0.15, 0.02);
            BlockPos bp = BlockPos.m_274446_(p);
            BlockState bs = world.m_8055_(bp);
            // The block is tested after the particles are sent, so the blocking point still shows
            // flame.
            if (!bs.m_60795_()) break;
            // Boxes are 1.6 wide but points are only 0.5 apart, so one entity can be found at
            // several points in the same tick. It is hurt once per point that finds it, subject to
            // its own invulnerability timer.
            List<LivingEntity> hits = world.m_6443_(LivingEntity.class,
                    new AABB(p.f_82479_ - 0.8, p.f_82480_ - 0.8, p.f_82481_ - 0.8,
                            p.f_82479_ + 0.8, p.f_82480_ + 0.8, p.f_82481_ + 0.8),
                    e -> e != mob && e.m_6084_());
            for (LivingEntity h : hits) {
                h.m_6469_(world.m_269111_().m_269549_(), DAMAGE_PER_TICK);
                // Sets each entity that is hit on fire for 5 seconds.
                h.m_20254_(5);
            }
        }
        if (ticksUsed % 5 == 0) {
            world.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                    SoundEvents.f_11705_, SoundSource.HOSTILE, 0.6f, 0.8f);
        }
    }
}
