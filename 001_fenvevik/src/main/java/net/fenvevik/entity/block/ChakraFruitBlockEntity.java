/*
 * Block entity for the chakra fruit block that joins GeckoLib rendering without playing any
 * animation. It registers no animation controllers and gives GeckoLib a single instance cache for
 * each block entity.
 */
package net.fenvevik.entity.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.fenvevik.init.BlockEntityInit;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ChakraFruitBlockEntity extends BlockEntity implements GeoBlockEntity {

	/**
	 * Built from this instance as the field is initialised, so getAnimatableInstanceCache returns
	 * the same cache object for the block entity's whole life.
	 */
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	public ChakraFruitBlockEntity(BlockPos pos, BlockState state) {
		super((BlockEntityType) BlockEntityInit.CHAKRA_FRUIT_BE.get(), pos, state);
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		// no animations for the fruit itself
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

}
