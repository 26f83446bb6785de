/*
 * Block that copies the properties of Blocks.f_49990_ and then overrides them, including strength
 * values -1.0 and 3600000.0 and PushReaction.DESTROY. Both shape methods return Shapes.m_83040_(),
 * the render shape is INVISIBLE, and m_5888_ reports the same state from Fluids.f_76193_ for every
 * block state. m_7417_ returns the state unchanged, m_7420_ returns true and m_7749_ returns 1.0F,
 * all regardless of input.
 */
package net.fenvevik.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockStaticWater extends Block {
   public BlockStaticWater() {
      // Calls later in the chain replace the matching values copied from Blocks.f_49990_.
      super(BlockBehaviour.Properties.m_60926_(Blocks.f_49990_)
         .m_60910_()
         .m_60955_()
         .m_60924_((state, level, pos) -> {
            return false;
         })
         .m_60960_((state, level, pos) -> {
            return false;
         })
         .m_60913_(-1.0F, 3600000.0F)
         .m_222994_()
         .m_278166_(PushReaction.DESTROY));
   }

   public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
      return Shapes.m_83040_();
   }

   public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
      return Shapes.m_83040_();
   }

   public FluidState m_5888_(BlockState state) {
      // The false argument and the result are fixed, so every block state reports the same fluid
      // state.
      return Fluids.f_76193_.m_76068_(false);
   }

   public RenderShape m_7514_(BlockState state) {
      // INVISIBLE means nothing is drawn from this block's model.
      return RenderShape.INVISIBLE;
   }

   public BlockState m_7417_(BlockState state, Direction facing, BlockState facingState, LevelAccessor level, BlockPos pos, BlockPos facingPos) {
      // Returning the incoming state means a neighbour change never yields a different state for
      // this block.
      return state;
   }

   public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) {
      return true;
   }

   public float m_7749_(BlockState state, BlockGetter level, BlockPos pos) {
      return 1.0F;
   }
}
