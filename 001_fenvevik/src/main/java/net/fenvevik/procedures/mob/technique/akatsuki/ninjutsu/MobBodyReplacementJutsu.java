package net.fenvevik.procedures.mob.technique.akatsuki.ninjutsu;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;

/**
 * Mob version of Body Replacement Jutsu.
 * Teleports the caster to a safe nearby location and leaves a log substitute.
 */
public class MobBodyReplacementJutsu extends AbstractMobTechnique {

    @Override
    public double getChakraCost() { return 100; }

    @Override
    public int getCastDuration() { return 5; }

    @Override
    public boolean onStart(Level level, IAkatsuki akatsuki) {
        // Chakra is spent before the entity-type check, so a caster that is not a LivingEntity
        // still pays and nothing happens.
        if (!this.consumeChakra(akatsuki, this.getChakraCost())) return false;

        if (akatsuki instanceof LivingEntity mob) {
            Vec3 oldPos = mob.m_20182_();
            // Find a safe landing spot within 5-10 blocks
            Vec3 newPos = findSafePos(level, mob, oldPos);
            if (newPos == null) return false;

            // Place a log substitute at the caster's position
            BlockPos logPos = mob.m_20183_();
            // The substitute log is only placed where the block at the caster's feet reports true
            // for one of these two checks, so solid blocks are never overwritten.
            if (level.m_8055_(logPos).m_60795_() || level.m_8055_(logPos).m_247087_()) {
                level.m_7731_(logPos, Blocks.f_49999_.m_49966_(), 3); // log substitute
            }

            mob.m_6021_(newPos.f_82479_, newPos.f_82480_, newPos.f_82481_);

            if (level instanceof ServerLevel sl) {
                sl.m_8767_(ParticleTypes.f_123796_, oldPos.f_82479_, oldPos.f_82480_ + 1, oldPos.f_82481_, 20, 0.3, 0.5, 0.3, 0.05);
            }
            level.m_6263_(null, oldPos.f_82479_, oldPos.f_82480_, oldPos.f_82481_, SoundEvents.f_11852_, SoundSource.HOSTILE, 1.0f, 1.5f);
        }
        // Returning false marks this as one-shot: there is no onTick or onRelease to keep running.
        return false;
    }

    private Vec3 findSafePos(Level level, LivingEntity mob, Vec3 origin) {
        // Up to 15 random directions are tried, each at five heights.
        for (int attempt = 0; attempt < 15; attempt++) {
            double angle = mob.m_217043_().m_188500_() * Math.PI * 2;
            // Distance is uniform in [5, 10): a roll of 0.4 gives 5 + 0.4 * 5 = 7 blocks.
            double dist = 5.0 + mob.m_217043_().m_188500_() * 5.0;
            double tx = origin.f_82479_ + Math.cos(angle) * dist;
            double tz = origin.f_82481_ + Math.sin(angle) * dist;
            // Heights are scanned from two above to two below, so a higher ledge wins over a lower
            // one at the same column.
            for (int dy = 2; dy >= -2; dy--) {
                double ty = origin.f_82480_ + dy;
                BlockPos pos = BlockPos.m_274561_(tx, ty, tz);
                // Needs a floor below plus two air blocks for the body and head.
                if (level.m_8055_(pos.m_7495_()).m_280296_() && level.m_8055_(pos).m_60795_() && level.m_8055_(pos.m_7494_()).m_60795_()) {
                    return new Vec3(tx, ty, tz);
                }
            }
        }
        // If no spot is found, it returns null and no replacement takes place.
        return null;
    }
}
