package net.fenvevik.init;

import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Fluid types of the mod's fluids; ModFluids builds the toad oil fluids on TOAD_OIL_FLUID_TYPE.
 * FenveVik registers FLUID_TYPES on the mod bus before the fluids.
 */
public class ModFluidTypes {
	/**
	 * Entries get ids under the fenvevik namespace, so this one is fenvevik:toad_oil.
	 */
	public static final DeferredRegister<FluidType> FLUID_TYPES =
			DeferredRegister.create(ForgeRegistries.Keys.FLUID_TYPES, "fenvevik");

	/**
	 * Properties.create() is used with nothing changed, so every property keeps its default.
	 */
	public static final RegistryObject<FluidType> TOAD_OIL_FLUID_TYPE =
			FLUID_TYPES.register("toad_oil", () -> new FluidType(FluidType.Properties.create()));
}
