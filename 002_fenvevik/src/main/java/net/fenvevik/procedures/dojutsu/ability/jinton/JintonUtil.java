/*
 * Builds lists of block positions shaped as a cube, a cone or a pillar in front of a player, and
 * removes the blocks at such a list while damaging living entities around them. The three shape
 * methods only compute positions and change nothing. disintegrate is the one that alters the
 * world, and it does nothing unless given a ServerLevel. The cone and pillar lists can repeat a
 * position where neighbouring spheres overlap.
 */
package net.fenvevik.procedures.dojutsu.ability.jinton;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class JintonUtil {

  // 将 positions 中的方块消除（变空气），并对其包围盒内的实体造成伤害
  public static void disintegrate(Level level, Player caster, List<BlockPos> positions, float damage) {
    // Only a ServerLevel goes on, so callers may use this from either side but only the server
    // removes blocks or deals damage.
    if (!(level instanceof ServerLevel)) return;
    // 消除方块
    for (BlockPos pos : positions) {
      BlockState state = level.m_8055_(pos);
      // Positions where m_60795_ holds, or where m_60800_ returns a negative value, are left
      // untouched.
      if (state.m_60795_() || state.m_60800_(level, pos) < 0) continue;
      level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }
    // 扩大包围盒伤害实体
    if (positions.isEmpty()) return;
    BlockPos first = positions.get(0);
    // min and max start at the first position and widen per axis; e.g. (0,5,2) and (3,1,4) give
    // min (0,1,2) and max (3,5,4).
    BlockPos min = first, max = first;
    for (BlockPos p : positions) {
      min = new BlockPos(Math.min(min.m_123341_(),p.m_123341_()), Math.min(min.m_123342_(),p.m_123342_()), Math.min(min.m_123343_(),p.m_123343_()));
      max = new BlockPos(Math.max(max.m_123341_(),p.m_123341_()), Math.max(max.m_123342_(),p.m_123342_()), Math.max(max.m_123343_(),p.m_123343_()));
    }
    // Shifting max by one makes the box cover the far block fully; the example gives (0,1,2) to
    // (4,6,5) before m_82400_(0.5) is applied.
    AABB box = new AABB(min, max.m_7918_(1,1,1)).m_82400_(0.5);
    // The caster is excluded by UUID, so standing inside the area does no self-damage.
    List<LivingEntity> targets = level.m_6443_(LivingEntity.class, box,
        e -> e.m_6084_() && !e.m_20148_().equals(caster.m_20148_()));
    for (LivingEntity t : targets) {
      t.m_6469_(level.m_269111_().m_269425_(), damage);
      t.f_19864_ = true;
    }
  }

  // 立方体区域：caster 前方
  public static List<BlockPos> getCubePositions(Player player, int halfSize) {
    // The cube centre lies halfSize + 1 lengths of m_20154_ ahead of the player's m_20185_,
    // m_20188_, m_20189_ point.
    Vec3 look = player.m_20154_().m_82490_(halfSize + 1);
    BlockPos center = BlockPos.m_274561_(
        player.m_20185_() + look.f_82479_, player.m_20188_() + look.f_82480_, player.m_20189_() + look.f_82481_);
    List<BlockPos> list = new ArrayList<>();
    // Yields (2*halfSize+1)^3 positions, e.g. 125 for halfSize 2; halfSize 0 gives only the centre
    // and a negative one gives an empty list.
    for (int dx = -halfSize; dx <= halfSize; dx++)
      for (int dy = -halfSize; dy <= halfSize; dy++)
        for (int dz = -halfSize; dz <= halfSize; dz++)
          list.add(center.m_7918_(dx, dy, dz));
    return list;
  }

  // 锥形区域
  public static List<BlockPos> getConePositions(Player player, int length, int maxRadius) {
    Vec3 eye = player.m_146892_();
    Vec3 look = player.m_20154_().m_82541_();
    List<BlockPos> list = new ArrayList<>();
    // A length of zero or less skips the loop and returns an empty list, so the division below
    // never sees zero.
    for (int step = 1; step <= length; step++) {
      float frac = (float) step / length;
      // Radius grows with distance: length 10, maxRadius 4 gives radius 0 at step 1 (0.4 rounds
      // down), 2 at step 5 and 4 at step 10.
      int radius = Math.round(frac * maxRadius);
      // Slice centres are one normalised look step apart, the first one step from the eye point.
      Vec3 c = eye.m_82549_(look.m_82490_(step));
      for (int dx = -radius; dx <= radius; dx++)
        for (int dy = -radius; dy <= radius; dy++)
          for (int dz = -radius; dz <= radius; dz++)
            if (dx*dx + dy*dy + dz*dz <= radius*radius)
              list.add(BlockPos.m_274561_(c.f_82479_ + dx, c.f_82480_ + dy, c.f_82481_ + dz));
    }
    return list;
  }

  // 柱状区域
  public static List<BlockPos> getPillarPositions(Player player, int length, int radius) {
    Vec3 eye = player.m_146892_();
    Vec3 look = player.m_20154_().m_82541_();
    List<BlockPos> list = new ArrayList<>();
    for (int step = 1; step <= length; step++) {
      Vec3 c = eye.m_82549_(look.m_82490_(step));
      // Same slicing as the cone, but every slice uses the fixed radius.
      for (int dx = -radius; dx <= radius; dx++)
        for (int dy = -radius; dy <= radius; dy++)
          for (int dz = -radius; dz <= radius; dz++)
            if (dx*dx + dy*dy + dz*dz <= radius*radius)
              list.add(BlockPos.m_274561_(c.f_82479_ + dx, c.f_82480_ + dy, c.f_82481_ + dz));
    }
    return list;
  }
}
