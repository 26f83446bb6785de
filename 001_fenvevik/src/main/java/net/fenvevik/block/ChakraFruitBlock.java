/*
 * Fruit block whose behaviour sits in its block entity: each placed block gets its own
 * ChakraFruitBlockEntity and is drawn animated.
 */
package net.fenvevik.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.fenvevik.entity.block.ChakraFruitBlockEntity;

public class ChakraFruitBlock extends BaseEntityBlock {
    public ChakraFruitBlock() {
        // Plain properties: the given map colour, 0.5 hardness and resistance, a sound type, and
        // no occlusion, so blocks behind the animated model still render.
        super(BlockBehaviour.Properties.m_284310_()
        	.m_284180_(MapColor.f_283762_)
            .m_60913_(0.5F, 0.5F)
            .m_60918_(SoundType.f_222469_)
            .m_60955_()
        );
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // The model is drawn by the block entity renderer
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Nullable
	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new ChakraFruitBlockEntity(pos, state);
	}
}
