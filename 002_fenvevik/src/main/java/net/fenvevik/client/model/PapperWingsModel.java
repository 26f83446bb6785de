package net.fenvevik.client.model;

import net.minecraft.resources.ResourceLocation;
import net.fenvevik.item.PapperWingsItem;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model for the paper wings item. It returns fixed asset paths in the "fenvevik"
 * namespace, the same for every item instance.
 */
public class PapperWingsModel extends GeoModel<PapperWingsItem> {

	@Override
	public ResourceLocation getModelResource(PapperWingsItem object) {
		// Each of these files must exist under assets/fenvevik, or loading fails.
		return new ResourceLocation("fenvevik", "geo/armor/papper_wings.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(PapperWingsItem object) {
		return new ResourceLocation("fenvevik", "textures/models/armor/papper.png");
	}

	@Override
	public ResourceLocation getAnimationResource(PapperWingsItem animatable) {
		return new ResourceLocation("fenvevik", "animations/armor/papper_wings.animation.json");
	}

}
