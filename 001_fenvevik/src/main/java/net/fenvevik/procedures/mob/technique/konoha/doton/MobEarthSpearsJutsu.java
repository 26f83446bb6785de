/*
 * Scatters a random number of earth spike entities around the mob's current target, each placed on
 * ground found by a short vertical search from the target's height. All the work happens inside
 * one onStart call: chakra is charged first, then the target is looked up, then the spikes are
 * spawned. It reports false even after spawning, so no onTick or onRelease phase follows it.
 */
package net.fenvevik.procedures.mob.technique.konoha.doton;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.jutsu.EntityEarthSpike;
import net.fenvevik.entity.tech.IKonoha;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.mob.technique.konoha.KonohaMobTechnique;

/**
 * Mob version of Earth Spearing Jutsu (土遁・土槍の術).
 */
public class MobEarthSpearsJutsu extends KonohaMobTechnique {

  @Override
  public double getChakraCost() {
    return 200.0;
  }

  @Override
  public int getCastDuration() {
    return 15;
  }

  @Override
  public boolean onStart(Level world, IKonoha shinobi) {
    if (!consumeChakra(shinobi, getChakraCost())) return false;

    LivingEntity target = getTarget(shinobi);
    if (target == null) return false;

    if (shinobi instanceof LivingEntity) {
      LivingEntity mob = (LivingEntity) shinobi;
      int count = 4 + mob.m_217043_().m_188503_(4); // 4-7 spikes
      // The scatter radius grows with the spike count: 4 spikes give 3.0 + 2.0 = 5.0, and 7 spikes
      // give 3.0 + 3.5 = 6.5.
      double coneR = 3.0 + count / 2.0;

      world.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), SoundEvents.f_12442_, SoundSource.HOSTILE, 2.0F, 0.6F);

      for (int s = 0; s < count; s++) {
        double angle = mob.m_217043_().m_188500_() * Math.PI * 2;
        // The distance is uniform along the radius rather than over the area, so spikes land more
        // densely near the target than at the rim.
        double dist = mob.m_217043_().m_188500_() * coneR;
        double spearX = target.m_20185_() + Math.cos(angle) * dist;
        double spearZ = target.m_20189_() + Math.sin(angle) * dist;

        // Find ground Y at spear position
        BlockPos ground = findGround((ServerLevel) world, spearX, target.m_20186_(), spearZ);
        // A position with no ground found gets no spike, so fewer than count spikes can appear.
        if (ground != null) {
          EntityEarthSpike spike = new EntityEarthSpike(
            EntityInit.EARTH_SPIKE.get(),
            world, mob, 20.0F);
          spike.m_6034_(spearX, ground.m_7494_().m_123342_() + 0.5, spearZ);
          world.m_7967_(spike);
        }
      }
    }

    // False is returned even when spikes were spawned.
    return false; // instant AOE
  }

  /**
   * The search starts 2 above startY and steps down at most 12 times while the block is air. It
   * returns null if it drops below the world floor or is still on air after those steps. It then
   * climbs at most 5 steps, stopping at a block with air above it.
   */
  private BlockPos findGround(ServerLevel world, double x, double startY, double z) {
    BlockPos pos = BlockPos.m_274561_(x, startY + 2, z);
    // Search down for solid ground
    for (int i = 0; i < 12 && world.m_8055_(pos).m_60795_(); i++) {
      pos = pos.m_7495_();
      if (pos.m_123342_() < world.m_141937_()) return null;
    }
    // Check we found something solid
    if (world.m_8055_(pos).m_60795_()) return null;
    // Move up to the topmost solid block below air
    for (int i = 0; i < 5; i++) {
      if (world.m_8055_(pos.m_7494_()).m_60795_()) return pos;
      pos = pos.m_7494_();
    }
    return pos;
  }
}
