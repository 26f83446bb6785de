/*
 * Turns a grid of blocks at the aimed block into floating entities, steers them with the player's
 * aim while the press is held, and drops them on release. onPress converts each block in a grid 4
 * wide, 6 high and 4 deep into an EntityFloatingBlock and writes the entity ids to the eye stack's
 * tag. onTick and onRelease read those ids back. The TGravActive flag links the three calls: ticks
 * and release do nothing until a press that got past the chakra check sets it, and release clears
 * it.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.tenseigan;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.EntityFloatingBlock;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

public class TenseiganGravityAbility extends AbstractEyeAbility {
   private static final double CHAKRA_COST = 250.0;
   private static final double RANGE = 20.0;
   private static final int WIDTH  = 4;
   private static final int DEPTH  = 4;
   private static final int HEIGHT = 6;
   private static final int LIFT   = 5;

   /**
    * These tag keys are shared by all three hooks. Each id is stored under the prefix plus its
    * grid index, from 0 up to TGravCount minus one.
    */
   private static final String NBT_ACTIVE = "TGravActive";
   private static final String NBT_IDS    = "TGravId_";
   private static final String NBT_COUNT  = "TGravCount";

   @Override public double getChakraCost() { return CHAKRA_COST; }

   @Override
   public boolean onPress(Level level, Player player, ItemStack eyeStack) {
      if (!canActivate(level, player)) return false;
      if (level.f_46443_) return false; // chran desteklemiyor client-side

      HitResult hit = player.m_19907_(RANGE, 1.0f, false);
      if (hit.m_6662_() != net.minecraft.world.phys.HitResult.Type.BLOCK) {
         msg(player, "tooltip.fenvevik.rinnegan.gravity.no_block"); 
         return false;
      }
      if (!consumeChakra(player, CHAKRA_COST)) { msgNoChakra(player); return false; }

      BlockPos center = ((BlockHitResult) hit).m_82425_();
      Vec3 lookDir = player.m_20154_();
      // rightDir is the horizontal part of lookDir turned a quarter turn and normalised, so grid
      // columns run sideways to the player whatever the pitch.
      Vec3 rightDir = new Vec3(-lookDir.f_82481_, 0, lookDir.f_82479_).m_82541_();
      List<Integer> ids = new ArrayList<>();
      for (int i = 0; i < WIDTH; ++i)
         for (int j = 0; j < HEIGHT; ++j)
            for (int k = 0; k < DEPTH; ++k) {
               // Offsets run from -2 to 1, so the grid sits one block off centre: i=0 gives rx=-2
               // and i=3 gives rx=1. The (int) casts truncate toward zero.
               int rx = i - 2, rz = k - 2;
               BlockPos bp = new BlockPos(
                  (int)(center.m_123341_() + rightDir.f_82479_ * rx + lookDir.f_82479_ * rz),
                  center.m_123342_() + j,
                  (int)(center.m_123343_() + rightDir.f_82481_ * rx + lookDir.f_82481_ * rz));
               BlockState bs = level.m_8055_(bp);
               // Empty positions and blocks matching this excluded block are skipped; they spawn
               // no entity and store -1, so the ids stay indexed by grid cell.
               if (bs.m_60795_() || bs.m_60713_(Blocks.f_50752_)) { ids.add(-1); continue; }
               // The block is cleared before its state is handed to the new entity, so it exists
               // only as the floating copy, which heads LIFT blocks above where it stood.
               level.m_7731_(bp, Blocks.f_50016_.m_49966_(), 3);
               int targetY = bp.m_123342_() + LIFT;
               EntityFloatingBlock fb = new EntityFloatingBlock(level, player, bs, targetY);
               fb.m_6034_(bp.m_123341_() + 0.5, bp.m_123342_(), bp.m_123343_() + 0.5);
               level.m_7967_(fb);
               ids.add(fb.m_19879_());
            }
      CompoundTag tag = eyeStack.m_41784_();
      tag.m_128379_(NBT_ACTIVE, true);
      // Skipped cells still add -1, so the stored count is always 4*6*4 = 96.
      tag.m_128405_(NBT_COUNT, ids.size());
      for (int i = 0; i < ids.size(); ++i) tag.m_128405_(NBT_IDS + i, ids.get(i));
      return true;
   }

   @Override
   public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
      if (level.f_46443_) return;
      CompoundTag tag = eyeStack.m_41784_();
      if (!tag.m_128471_(NBT_ACTIVE)) return;
      HitResult hit = player.m_19907_(RANGE, 1.0f, false);
      Vec3 aimPos = hit.m_82450_();
      Vec3 lookDir = player.m_20154_();
      Vec3 rightDir = new Vec3(-lookDir.f_82481_, 0, lookDir.f_82479_).m_82541_();
      int count = tag.m_128451_(NBT_COUNT);
      int idx = 0;
      for (int i = 0; i < WIDTH; ++i)
         for (int j = 0; j < HEIGHT; ++j)
            for (int k = 0; k < DEPTH && idx < count; ++k) {
               int id = tag.m_128451_(NBT_IDS + (idx++));
               if (level.m_6815_(id) instanceof EntityFloatingBlock fb
                     && fb.getMode() == EntityFloatingBlock.Mode.HOVERING) {
                  int rx = i - 2, rz = k - 2;
                  // Each block keeps its grid place relative to the aim point. For i=3, j=0, k=2
                  // it sits one block to the right, LIFT blocks up, and level with the aim in
                  // depth.
                  Vec3 newPos = aimPos
                        .m_82549_(rightDir.m_82490_(rx))
                        .m_82520_(0, LIFT + j, 0)
                        .m_82549_(lookDir.m_82490_(rz));
                  fb.m_6034_(newPos.f_82479_, newPos.f_82480_, newPos.f_82481_);
               }
            }
   }

   @Override
   public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
      if (level.f_46443_) return;
      CompoundTag tag = eyeStack.m_41784_();
      if (!tag.m_128471_(NBT_ACTIVE)) return;
      int count = tag.m_128451_(NBT_COUNT);
      // Every recorded block that still resolves is told to fall, whatever its mode. Then the flag
      // and all id keys are removed so the next press starts fresh.
      for (int i = 0; i < count; ++i) {
         int id = tag.m_128451_(NBT_IDS + i);
         if (level.m_6815_(id) instanceof EntityFloatingBlock fb) fb.startFalling();
      }
      tag.m_128379_(NBT_ACTIVE, false);
      tag.m_128473_(NBT_COUNT);
      for (int i = 0; i < count; ++i) tag.m_128473_(NBT_IDS + i);
   }
}
