/*
 * Sets up toad oil as a source fluid, a flowing fluid and a liquid block, all linked through one
 * properties object that also points at the fluid type from ModFluidTypes. Every supplier captures
 * only RegistryObject handles, so the cycle between the fluids, the block and the properties is
 * resolved only when the registries fire, long after class initialisation.
 */
package net.fenvevik.init;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.ForgeFlowingFluid;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.fenvevik.block.ToadOilBlock;

public class ModFluids {
	public static final DeferredRegister<Fluid> FLUIDS =
			DeferredRegister.create(ForgeRegistries.FLUIDS, "fenvevik");

	/**
	 * This is a separate block register under the same namespace, and it holds only the toad oil
	 * block.
	 */
	public static final DeferredRegister<Block> BLOCKS =
			DeferredRegister.create(ForgeRegistries.BLOCKS, "fenvevik");

	// TOAD_OIL_PROPERTIES is declared below, so it is referenced through the class name
	public static final RegistryObject<FlowingFluid> TOAD_OIL_SOURCE =
			FLUIDS.register("toad_oil_source",
					() -> new ForgeFlowingFluid.Source(ModFluids.TOAD_OIL_PROPERTIES));

	/**
	 * The flowing fluid shares TOAD_OIL_PROPERTIES with the source; what tells them apart is the
	 * Source or Flowing class, not the properties.
	 */
	public static final RegistryObject<FlowingFluid> TOAD_OIL_FLOWING =
			FLUIDS.register("toad_oil_flowing",
					() -> new ForgeFlowingFluid.Flowing(ModFluids.TOAD_OIL_PROPERTIES));

	/**
	 * The block copies the properties of Blocks.f_49990_, applies m_222994_, and receives the
	 * source fluid as a handle that is resolved later.
	 */
	public static final RegistryObject<LiquidBlock> TOAD_OIL_BLOCK =
			BLOCKS.register("toad_oil_block",
					() -> new ToadOilBlock(
							TOAD_OIL_SOURCE,
							BlockBehaviour.Properties.m_60926_(Blocks.f_49990_).m_222994_()
					));


	/**
	 * This field is assigned after the three handles above exist, and the fluid suppliers read it
	 * only when they run; a supplier run before this line would see null. The block places 3 for
	 * slope search, a level drop of 1 per block, and an update every 20 ticks, which is once a
	 * second at the normal 20 ticks per second.
	 */
	public static final ForgeFlowingFluid.Properties TOAD_OIL_PROPERTIES =
			new ForgeFlowingFluid.Properties(
					ModFluidTypes.TOAD_OIL_FLUID_TYPE,
					TOAD_OIL_SOURCE,
					TOAD_OIL_FLOWING
			)
					.slopeFindDistance(3)
					.levelDecreasePerBlock(1)
					.tickRate(20)
					.block(TOAD_OIL_BLOCK);
}
