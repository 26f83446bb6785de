/*
 * Points GeckoLib at the Kirin entity's geometry, texture and animation files in the fenvevik
 * namespace. No method reads its animatable argument, so every Kirin uses the same three files.
 */
package net.fenvevik.client.model.jutsu;

import net.minecraft.resources.ResourceLocation;
import net.fenvevik.entity.jutsu.EntityKirin;

import software.bernie.geckolib.model.GeoModel;

public class KirinModel extends GeoModel<EntityKirin> {

	@Override
	public ResourceLocation getModelResource(EntityKirin animatable) {
	return ResourceLocation.fromNamespaceAndPath("fenvevik", "geo/kirin.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(EntityKirin animatable) {
	// This texture path does not follow the kirin naming used by the other two paths.
	return ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/entity/lightning_dragon.png");
	}

	@Override
	public ResourceLocation getAnimationResource(EntityKirin animatable) {
	return ResourceLocation.fromNamespaceAndPath("fenvevik", "animations/kirin.animation.json");
	}
}
