/*
 * Block whose builder chain gives a state function returning 10, two state predicates returning
 * false and PushReaction.DESTROY. When level.f_46443_ is false, m_6807_ passes this block, its
 * position and 18000 to m_186460_, and m_213897_ calls m_7471_ on that position. m_7892_ acts on
 * living entities only on every DAMAGE_INTERVAL-th value of m_46467_, while m_214162_ spawns
 * particles at random offsets and sometimes plays a sound.
 */
package net.fenvevik.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class AmaterasuFireBlock extends Block {
   private static final int BURN_DURATION_TICKS = 18000;
   private static final float DAMAGE_PER_TICK = 2.0F;
   /**
    * Divisor for m_46467_() in m_7892_; with 10, values 20 and 30 pass the check and 25 does not.
    */
   private static final int DAMAGE_INTERVAL = 10;

   public AmaterasuFireBlock() {
      super(BlockBehaviour.Properties.m_284310_()
         .m_60910_()
         .m_60966_()
         .m_60953_((state) -> {
            // Constant result; the state argument is ignored.
            return 10;
         })
         .m_222994_()
         .m_60955_()
         .m_280170_()
         .m_60960_((state, level, pos) -> {
            return false;
         })
         .m_60971_((state, level, pos) -> {
            return false;
         })
         .m_278166_(PushReaction.DESTROY));
   }

   public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
      // Both shape methods return the same Shapes.m_83040_() whatever the context.
      return Shapes.m_83040_();
   }

   public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
      return Shapes.m_83040_();
   }

   public RenderShape m_7514_(BlockState state) {
      return RenderShape.MODEL;
   }

   public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
      // Nothing is passed to m_186460_ when f_46443_ is true.
      if (!level.f_46443_) {
         level.m_186460_(pos, this, 18000);
      }
   }

   public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
      level.m_7471_(pos, false);
   }

   public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
      // The checks run from cheapest to the modulo test, and any failing check ends the call with
      // no effect on the entity.
      if (level.f_46443_) return;
      if (!(entity instanceof LivingEntity living)) return;
      if (level.m_46467_() % DAMAGE_INTERVAL != 0L) return;

      // Zeroed right before each m_6469_ call, so a value left by an earlier hit is cleared before
      // this one.
      living.f_19802_ = 0;
      // Amount is DAMAGE_PER_TICK, 2.0, applied once per passing value of m_46467_, not on every
      // call.
      living.m_6469_(
         level.m_269111_().m_269387_(),
         DAMAGE_PER_TICK
      );
      // Called with 3 after every passing damage call.
      living.m_20254_(3);
   }

   /**
    * Empty body: the neighbour arguments are ignored and the superclass version is not run.
    */
   public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
   }

   public boolean m_6864_(BlockState state, BlockPlaceContext ctx) {
      // False for every placement context.
      return false;
   }

   @SuppressWarnings("deprecation")
   @Override
   public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
      double x = (double)pos.m_123341_() + random.m_188500_();
      // Only half of the draw is added on y; a draw of 0.4 puts y at the block's y plus 0.2.
      double y = (double)pos.m_123342_() + random.m_188500_() * 0.5;
      double z = (double)pos.m_123343_() + random.m_188500_();

      level.m_7106_(ParticleTypes.f_123745_, x, y, z, 0.0, random.m_188500_() * 0.05, 0.0);

      if (random.m_188503_(4) == 0) {
         // Same x and z as the first particle but 0.3 higher, and only when m_188503_(4) returns
         // 0.
         level.m_7106_(ParticleTypes.f_123746_, x, y + 0.3, z, 0.0, random.m_188500_() * 0.03, 0.0);
      }

      if (random.m_188503_(24) == 0) {
         // Uses the block's corner coordinates, not the random offsets; the two float arguments
         // are 1.0 plus one m_188501_ draw and 0.3 plus 0.7 times another, so draws of 0.5 give
         // 1.5 and 0.65.
         level.m_7785_(
            (double)pos.m_123341_(),
            (double)pos.m_123342_(),
            (double)pos.m_123343_(),
            SoundEvents.f_12404_,
            SoundSource.BLOCKS,
            1.0F + random.m_188501_(),
            random.m_188501_() * 0.7F + 0.3F,
            false
         );
      }
   }
}
