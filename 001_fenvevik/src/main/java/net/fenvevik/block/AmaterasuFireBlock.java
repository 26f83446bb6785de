/*
 * Lingering fire block. It burns living entities standing in it on a fixed game-time rhythm and
 * sets them alight. It spreads at random onto nearby air that has a sturdy floor. It removes
 * itself when a tick scheduled at placement fires. Every copy, spread ones included, schedules its
 * own removal, so each one's lifetime counts from its own placement.
 */
package net.fenvevik.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class AmaterasuFireBlock extends Block {
    private static final int BURN_DURATION_TICKS = 18000; // 15 mins
    /**
     * Dealt once per DAMAGE_INTERVAL ticks, not every tick: 2 every 10 ticks comes to 4 per
     * second.
     */
    private static final float DAMAGE_PER_TICK = 2.0F;
    private static final int DAMAGE_INTERVAL = 10;

    public AmaterasuFireBlock() {
        super(BlockBehaviour.Properties.m_284310_()
            .m_60910_()
            .m_60966_()
            .m_60953_(s -> 10) // Light level 10
            .m_222994_()
            .m_60955_()
            .m_280170_()
            .m_60960_((s, l, p) -> false)
            .m_60971_((s, l, p) -> false)
            .m_278166_(PushReaction.DESTROY));
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83040_();
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        // Server side only; the tick scheduled here is the one that deletes the block.
        if (!level.f_46443_) {
            level.m_186460_(pos, this, BURN_DURATION_TICKS);
        }
    }

    @Override
    public boolean m_6724_(BlockState state) {
        return true;
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource rand) {
        // Spreading needs the game rule checked here to be on, and then happens on one random tick
        // in ten.
        if (level.m_46469_().m_46207_(GameRules.f_46131_) && rand.m_188503_(10) == 0) {
            // Each axis offset is -1, 0 or 1, giving 27 candidates; picking the block's own
            // position does nothing because it is not empty.
            BlockPos neighbor = pos.m_7918_(rand.m_188503_(3) - 1, rand.m_188503_(3) - 1, rand.m_188503_(3) - 1);
            if (level.m_46859_(neighbor) && this.m_7898_(state, level, neighbor)) {
                level.m_46597_(neighbor, state);
            }
        }
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource rand) {
        level.m_7471_(pos, false);
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        if (level.f_46443_) return;

        if (entity instanceof LivingEntity living) {
            long currentTick = level.m_46467_();
            
            // Only damage on a strict 10-tick interval
            if (currentTick % DAMAGE_INTERVAL != 0) {
                return;
            }

            // Bypass i-frames by resetting the hurt resistance before applying damage
            living.f_19802_ = 0;
            
            living.m_6469_(level.m_269111_().m_269387_(), DAMAGE_PER_TICK);
            
            living.m_20254_(3);
        }
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos down = pos.m_7495_();
        // Survives only above a block whose top face is sturdy.
        return level.m_8055_(down).m_60783_(level, down, Direction.UP);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction facing, BlockState facingState, LevelAccessor level, BlockPos pos, BlockPos facingPos) {
        // Turns to air as soon as a neighbour change leaves it unsupported.
        return !state.m_60710_(level, pos) ? Blocks.f_50016_.m_49966_() : super.m_7417_(state, facing, facingState, level, pos, facingPos);
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource rand) {
        double x = pos.m_123341_() + rand.m_188500_();
        // Particles spawn anywhere across the block's width but only in its lower half.
        double y = pos.m_123342_() + rand.m_188500_() * 0.5D;
        double z = pos.m_123343_() + rand.m_188500_();

        level.m_7106_(ParticleTypes.f_123745_, x, y, z, 0.0D, rand.m_188500_() * 0.05D, 0.0D);
        
        if (rand.m_188503_(4) == 0) {
            level.m_7106_(ParticleTypes.f_123746_, x, y + 0.3D, z, 0.0D, rand.m_188500_() * 0.03D, 0.0D);
        }

        // About one animation tick in 24 plays the sound.
        if (rand.m_188503_(24) == 0) {
            level.m_7785_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), SoundEvents.f_12404_, SoundSource.BLOCKS, 1.0F + rand.m_188501_(), rand.m_188501_() * 0.7F + 0.3F, false);
        }
    }
}
