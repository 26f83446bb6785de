/*
 * Defines a block that ignites, damages and pushes away living entities that touch it, sparing the
 * player recorded as owner in its FireBarrierBlockEntity. It also removes itself when its tick
 * callback runs. The block creates its FireBarrierBlockEntity at each position, and the contact
 * handler reads the owner id back from that entity on every touch. The block and its entity must
 * therefore stay paired at the same position.
 */
package net.fenvevik.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.fenvevik.entity.jutsu.FireBarrierBlockEntity;

import org.jetbrains.annotations.Nullable;

public class FireBarrierBlock extends BaseEntityBlock {
	/**
	 * Inset by one sixteenth on each horizontal side (1 to 15), while the outline shape below
	 * spans the full 0 to 16 cube, so the collision box is narrower than the outlined box.
	 */
	protected static final VoxelShape COLLISION_SHAPE = Block.m_49796_(1.0, 0.0, 1.0, 15.0, 16.0, 15.0);
	protected static final VoxelShape OUTLINE_SHAPE = Block.m_49796_(0.0, 0.0, 0.0, 16.0, 16.0, 16.0);

	public FireBarrierBlock() {
		// The light callback returns 7 for every state and ignores the state passed in.
		super(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283816_)
				.m_60955_().m_60953_(bs -> 7).m_60913_(-1.0f, 3.6E06F).m_222994_());
	}

	@Override
	public VoxelShape m_5939_(BlockState state, BlockGetter worldIn, BlockPos pos, CollisionContext context) {
		return COLLISION_SHAPE;
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter worldIn, BlockPos pos, CollisionContext context) {
		return OUTLINE_SHAPE;
	}

	@Override
	public RenderShape m_7514_(BlockState state) {
		return RenderShape.MODEL;
	}

	@Override
	public boolean m_6104_(BlockState state, BlockState adjacentBlockState, Direction side) {
		// Answers true whenever the neighbouring state is this same block, and otherwise defers to
		// the parent's answer for that face.
		return adjacentBlockState.m_60713_(this) || super.m_6104_(state, adjacentBlockState, side);
	}

	@Nullable
	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new FireBarrierBlockEntity(pos, state);
	}

	@Override
	public void m_7892_(BlockState state, Level world, BlockPos pos, Entity entity) {
		if (!world.f_46443_ && entity instanceof LivingEntity living) {
			Player owner = null;
			// The owner stays null when there is no FireBarrierBlockEntity here, when it stores no
			// owner id, or when no player with that id is found in this level. In those cases
			// every living entity, the owner included, is hurt with the level's default damage
			// source.
			if (world.m_7702_(pos) instanceof FireBarrierBlockEntity be) {
				if (be.getOwner() != null) {
					owner = world.m_46003_(be.getOwner());
				}
			}
			// Players are compared by UUID, so the exempted player is matched by identity, not by
			// object reference.
			if (owner != null && living.m_20148_().equals(owner.m_20148_())) {
				return;
			}
			living.m_20254_(5);
			DamageSource damageSource = (owner != null)
					? world.m_269111_().m_269075_(owner)
					: world.m_269111_().m_269387_();
			living.m_6469_(damageSource, 4.0f);

			// This is the horizontal offset from the block's centre column, normalised below to a
			// unit vector. For an entity at +0.3 x and +0.4 z, the distance is 0.5, giving the
			// direction (0.6, 0.8) and an added velocity of (0.72, 0.2, 0.96).
			double dx = living.m_20185_() - (pos.m_123341_() + 0.5);
			double dz = living.m_20189_() - (pos.m_123343_() + 0.5);

			double distance = Math.sqrt(dx * dx + dz * dz);
			// An entity exactly on the centre line has no direction to be pushed along, so it
			// still burns and takes damage but gets no knockback; this check also avoids dividing
			// by zero.
			if (distance > 0) {
				dx /= distance;
				dz /= distance;
				double knockbackStrength = 1.2;
				living.m_20256_(living.m_20184_().m_82520_(dx * knockbackStrength, 0.2D, dz * knockbackStrength));
				living.f_19812_ = true;
			}
		}
	}

	@Override
	public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
		// Every call removes the block at its own position, so the barrier ends the first time
		// this tick callback runs.
		level.m_7471_(pos, false);
	}
}
