/*
 * Spends 200 chakra, then scatters 4 to 7 EntityEarthSpike entities at random points in a disc
 * around the target, each set on ground found by findGround. The disc radius grows with the spike
 * count. A point with no ground found is skipped, so fewer spikes than rolled can appear. onStart
 * returns false on every path.
 */
package net.fenvevik.procedures.mob.technique;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntityEarthSpike;
import net.fenvevik.entity.EntityKakuzu;
import net.fenvevik.init.EntityInit;

/**
 * Summons a random number of {@link EntityEarthSpike}s out of the ground at
 * random spots around the mob's target.
 */
public class MobEarthSpearsJutsu extends AbstractMobTechnique {

    @Override public double getChakraCost() { return 200.0; }
    @Override public int getCastDuration() { return 15; }

    @Override
    public boolean onStart(Level world, EntityKakuzu mob) {
        if (!consumeChakra(mob, getChakraCost())) return false;
        LivingEntity target = getTarget(mob);
        if (target == null) return false;

        // nextInt(4) yields 0 to 3, so count is 4 to 7. coneR is then 3 + 4/2.0 = 5.0 for four
        // spikes and 3 + 3.5 = 6.5 for seven.
        int count = 4 + mob.m_217043_().m_188503_(4);
        double coneR = 3.0 + count / 2.0;

        world.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                SoundEvents.f_12442_, SoundSource.HOSTILE, 2.0F, 0.6F);

        for (int s = 0; s < count; s++) {
            double angle = mob.m_217043_().m_188500_() * Math.PI * 2.0;
            // The distance is uniform along the radius rather than over area, so spikes gather
            // toward the target more than toward the rim.
            double dist = mob.m_217043_().m_188500_() * coneR;
            double spearX = target.m_20185_() + Math.cos(angle) * dist;
            double spearZ = target.m_20189_() + Math.sin(angle) * dist;
            BlockPos ground = findGround((ServerLevel) world, spearX,
                    target.m_20186_(), spearZ);
            // This point gets no spike and the loop moves on to the next one.
            if (ground == null) continue;

            EntityEarthSpike spike = new EntityEarthSpike(
                    EntityInit.EARTH_SPIKE.get(), world, mob, 20.0F);
            // Placed 0.5 above the base of the block directly over the ground block, which is the
            // first air block when the climb succeeded.
            spike.m_6034_(spearX, ground.m_7494_().m_123342_() + 0.5, spearZ);
            world.m_7967_(spike);
        }
        return false;
    }

    /**
     * Starts two blocks above startY and walks down through air until it meets a non-air block. It
     * returns null if it passes below the world's minimum height or if everything it checks is
     * air. It then climbs while the block above is solid, so the result is normally the top of a
     * solid column.
     */
    private BlockPos findGround(ServerLevel level, double x, double startY, double z) {
        BlockPos pos = BlockPos.m_274561_(x, startY + 2.0, z);
        for (int i = 0; i < 12; i++) {
            if (!level.m_8055_(pos).m_60795_()) break;
            pos = pos.m_7495_();
            if (pos.m_123342_() < level.m_141937_()) return null;
        }
        // The loop moves down twelve times but never tests the last position, so this check covers
        // it. From startY 64, blocks 66 down to 54 are searched.
        if (level.m_8055_(pos).m_60795_()) return null;
        // Climb up while the block above is still solid, at most 5 steps.
        for (int i = 0; i < 5; i++) {
            if (level.m_8055_(pos.m_7494_()).m_60795_()) return pos;
            pos = pos.m_7494_();
        }
        // If the column is still covered after five climbs, this block is returned even though the
        // block above it is solid.
        return pos;
    }
}
