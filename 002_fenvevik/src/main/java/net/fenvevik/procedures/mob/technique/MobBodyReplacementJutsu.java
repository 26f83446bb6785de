/*
 * Teleports an Itachi mob, for 100 chakra, to a random nearby spot chosen by findSafePos. It
 * leaves a block at its old feet position, with particles and a sound there.
 */
package net.fenvevik.procedures.mob.technique;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.EntityItachi;

public class MobBodyReplacementJutsu extends AbstractMobTechnique {

    @Override public double getChakraCost()  { return 100.0; }
    @Override public int    getCastDuration() { return 5; }

    @Override
    public boolean onStart(Level level, EntityItachi mob) {
        if (!consumeChakra(mob, getChakraCost())) return false;

        Vec3 oldPos = mob.m_20182_();
        BlockPos logPos = mob.m_20183_();
        // The block is placed only when the feet position is air or can be replaced, so other
        // blocks stay as they are.
        if (level.m_8055_(logPos).m_60795_() || level.m_8055_(logPos).m_247087_())
            level.m_7731_(logPos, Blocks.f_49999_.m_49966_(), 3);

        Vec3 newPos = findSafePos(level, mob, oldPos);
        mob.m_6021_(newPos.f_82479_, newPos.f_82480_, newPos.f_82481_);

        if (level instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123796_,
                oldPos.f_82479_, oldPos.f_82480_ + 1, oldPos.f_82481_, 20, 0.3, 0.5, 0.3, 0.05);
        }
        level.m_6263_(null, oldPos.f_82479_, oldPos.f_82480_, oldPos.f_82481_,
            SoundEvents.f_11852_, SoundSource.HOSTILE, 1.0f, 1.5f);
        return false;
    }

    /**
     * Makes up to 15 random tries at a distance of 5 to 10 blocks; a random value of 0.5 gives
     * 7.5. Each try scans heights from 2 above to 2 below the origin and takes the first spot with
     * a solid block beneath and air in it and above it. If every try fails, the mob moves up to 3
     * blocks in x and z at the same height, with no checks.
     */
    private Vec3 findSafePos(Level level, EntityItachi mob, Vec3 origin) {
        for (int attempt = 0; attempt < 15; attempt++) {
            double angle = mob.m_217043_().m_188500_() * Math.PI * 2;
            double dist  = 5 + mob.m_217043_().m_188500_() * 5;
            double tx = origin.f_82479_ + Math.cos(angle) * dist;
            double tz = origin.f_82481_ + Math.sin(angle) * dist;
            for (int dy = 2; dy >= -2; dy--) {
                double ty = origin.f_82480_ + dy;
                BlockPos pos = BlockPos.m_274561_(tx, ty, tz);
                if (level.m_8055_(pos.m_7495_()).m_280296_()
                        && level.m_8055_(pos).m_60795_()
                        && level.m_8055_(pos.m_7494_()).m_60795_())
                    return new Vec3(tx, ty, tz);
            }
        }
        return origin.m_82520_(
            (mob.m_217043_().m_188500_() - 0.5) * 6, 0,
            (mob.m_217043_().m_188500_() - 0.5) * 6);
    }
}
