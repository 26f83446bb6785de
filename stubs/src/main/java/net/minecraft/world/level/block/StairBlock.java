// Stand-in for Minecraft's net.minecraft.world.level.block.StairBlock (host type, not rebuilt).
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

public class StairBlock extends net.minecraft.world.level.block.Block {
    public static final DirectionProperty f_56841_ = BlockStateProperties.f_61374_;
    public static final EnumProperty<Half> f_56842_ = BlockStateProperties.f_61402_;

    public StairBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_56841_, Direction.NORTH).m_61124_(f_56842_, Half.BOTTOM).m_61124_(BlockStateProperties.f_61362_, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // No stair-shape property is registered, and no outline shape is overridden, so stairs
        // here are full cubes with no straight, inner or outer shape, unlike in the game.
        builder.m_61104_(f_56841_, f_56842_, BlockStateProperties.f_61362_);
    }

    @Override
    public FluidState m_5888_(BlockState state) {
        return state.m_61143_(BlockStateProperties.f_61362_) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(state);
    }
}
