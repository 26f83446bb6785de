/*
 * Block with a SHAPE spanning 0 to 16 on x and z but only 0 to 14 on y, returned by both shape
 * methods. Its properties set MapColor.f_283762_, two 0.5 strength values, SoundType.f_222469_,
 * 0.15 and 0.0. m_7892_ gives each living entity an MobEffects.f_19597_ instance and strips only
 * the positive f_82480_ part of its motion.
 */
package net.fenvevik.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockMud extends Block {
   /**
    * One static instance, shared by both shape methods and by every placed block.
    */
   private static final VoxelShape SHAPE = Block.m_49796_(0.0, 0.0, 0.0, 16.0, 14.0, 16.0);

   public BlockMud() {
      super(BlockBehaviour.Properties.m_284310_()
         .m_284180_(MapColor.f_283762_)
         .m_60913_(0.5F, 0.5F)
         .m_60918_(SoundType.f_222469_)
         .m_60955_()
         .m_60956_(0.15F)
         .m_60967_(0.0F));
   }

   public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
      return SHAPE;
   }

   public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
      return SHAPE;
   }

   public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
      // Non-living entities get neither the effect nor the motion change.
      if (entity instanceof LivingEntity) {
         LivingEntity living = (LivingEntity) entity;
         // A new instance is built on each call, with 20, 1 and both flags false.
         living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, 1, false, false));
         Vec3 motion = entity.m_20184_();
         // Only a positive component is cleared; for example (0.1, 0.4, -0.2) becomes (0.1, 0.0,
         // -0.2), while zero or negative values leave motion untouched.
         if (motion.f_82480_ > 0.0) {
            entity.m_20334_(motion.f_82479_, 0.0, motion.f_82481_);
         }
      }
   }
}
