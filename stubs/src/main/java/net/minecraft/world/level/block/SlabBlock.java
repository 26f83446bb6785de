// Stand-in for Minecraft's net.minecraft.world.level.block.SlabBlock (host type, not rebuilt).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

/**
 * Unlike the game's slab, this class does not implement the waterlogged-block interface, so the
 * waterlogged property is read only by the fluid-state lookup below.
 */
public class SlabBlock extends net.minecraft.world.level.block.Block {
    public static final EnumProperty<SlabType> f_56353_ = BlockStateProperties.f_61397_;
    private static final VoxelShape BOTTOM_AABB = Block.m_49796_(0.0D, 0.0D, 0.0D, 16.0D, 8.0D, 16.0D);
    private static final VoxelShape TOP_AABB = Block.m_49796_(0.0D, 8.0D, 0.0D, 16.0D, 16.0D, 16.0D);

    public SlabBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_56353_, SlabType.BOTTOM).m_61124_(BlockStateProperties.f_61362_, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_56353_, BlockStateProperties.f_61362_);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return switch (state.m_61143_(f_56353_)) {
            case DOUBLE -> super.m_5940_(state, level, pos, context);
            case TOP -> TOP_AABB;
            default -> BOTTOM_AABB;
        };
    }

    @Override
    public FluidState m_5888_(BlockState state) {
        return state.m_61143_(BlockStateProperties.f_61362_) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(state);
    }
}
