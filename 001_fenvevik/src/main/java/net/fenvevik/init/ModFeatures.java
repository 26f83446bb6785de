/*
 * Registers one world generation feature, the sandstone spike, through a deferred register that
 * only takes effect once register is called with the mod event bus.
 */
package net.fenvevik.init;

import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.fenvevik.worldgen.feature.SandstoneSpikeFeature;

/**
 * Holds the world generation features, registered through Forge's deferred register under the
 * "fenvevik" namespace.
 */
public class ModFeatures {

	public static final DeferredRegister<Feature<?>> FEATURES =
			DeferredRegister.create(ForgeRegistries.FEATURES, "fenvevik");
	/**
	 * The supplier runs when the register fires, not when the class loads, and passes
	 * NoneFeatureConfiguration.f_67815_ because the feature takes no configuration.
	 */
	public static final RegistryObject<Feature<NoneFeatureConfiguration>> SANDSTONE_SPIKE =
			FEATURES.register("sandstone_spike",
					() -> new SandstoneSpikeFeature(NoneFeatureConfiguration.f_67815_));
	/**
	 * Call this once with the mod bus; until then SANDSTONE_SPIKE cannot be resolved.
	 */
	public static void register(IEventBus modBus) {
		FEATURES.register(modBus);
	}
}
