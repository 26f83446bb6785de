/*
 * Raises four to seven earth spikes around the target. onStart pays 200 chakra and scatters each
 * spike at a random angle and distance within a radius that grows with the count. It uses
 * findGround to locate a surface block under each point. Points with no ground found are skipped,
 * so fewer spikes than rolled may appear.
 */
package net.fenvevik.procedures.mob.technique.akatsuki.doton;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.jutsu.EntityEarthSpike;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;

public class MobEarthSpearsJutsu extends AbstractMobTechnique {
    @Override public double getChakraCost() { return 200; }
    @Override public int    getCastDuration() { return 15; }

    @Override
    public boolean onStart(Level level, IAkatsuki entity) {
        if (!consumeChakra(entity, getChakraCost())) return false;
        LivingEntity target = getTarget(entity);
        if (target == null) return false;
        if (entity instanceof LivingEntity le) {
            int count = 4 + le.m_217043_().m_188503_(4);
            // Radius grows with count: 4 spikes give 5.0 and 7 give 6.5.
            double coneR = 3.0 + count / 2.0;
            level.m_6263_(null, le.m_20185_(), le.m_20186_(), le.m_20189_(), SoundEvents.f_12442_, SoundSource.HOSTILE, 2f, 0.6f);
            for (int s = 0; s < count; s++) {
                double angle = le.m_217043_().m_188500_() * Math.PI * 2;
                // Distance is drawn linearly along the radius, not by area, so spikes bunch toward
                // the target's centre.
                double dist  = le.m_217043_().m_188500_() * coneR;
                double sx = target.m_20185_() + Math.cos(angle) * dist;
                double sz = target.m_20189_() + Math.sin(angle) * dist;
                // The cast to ServerLevel means this must only run on a server level.
                BlockPos ground = findGround((ServerLevel) level, sx, target.m_20186_(), sz);
                if (ground != null) {
                    EntityEarthSpike spike = new EntityEarthSpike(
                        EntityInit.EARTH_SPIKE.get(), level, le, 20f);
                    // Each spike sits half a unit above the block over the found ground block.
                    spike.m_6034_(sx, ground.m_7494_().m_123342_() + 0.5, sz);
                    level.m_7967_(spike);
                }
            }
        }
        return false;
    }

    // Walks down to the first solid block, then up to the surface; null if none found
    private BlockPos findGround(ServerLevel level, double x, double startY, double z) {
        // Starting two blocks above the target's height lets a target on a step or slope still
        // scan down into the ground.
        BlockPos pos = BlockPos.m_274561_(x, startY + 2, z);
        // Descends at most 12 blocks through air, and gives up once the position drops below the
        // level limit from m_141937_.
        for (int i = 0; i < 12 && level.m_8055_(pos).m_60795_(); i++) {
            pos = pos.m_7495_();
            if (pos.m_123342_() < level.m_141937_()) return null;
        }
        // Still air after the descent means no ground within reach, so no spike is placed.
        if (level.m_8055_(pos).m_60795_()) return null;
        // Climbs at most five blocks until the block above is air; a deeper buried point returns
        // the fifth position up.
        for (int i = 0; i < 5; i++) {
            if (level.m_8055_(pos.m_7494_()).m_60795_()) return pos;
            pos = pos.m_7494_();
        }
        return pos;
    }

}
