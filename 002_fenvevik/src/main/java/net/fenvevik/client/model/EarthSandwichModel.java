/*
 * Supplies GeckoLib with fixed geometry, texture and animation locations in the "fenvevik"
 * namespace for EntityEarthSandwich. The entity argument is never read, so every instance uses the
 * same assets, and each call creates a fresh ResourceLocation.
 */
package net.fenvevik.client.model;

import net.minecraft.resources.ResourceLocation;
import net.fenvevik.entity.jutsu.EntityEarthSandwich;

import software.bernie.geckolib.model.GeoModel;

public class EarthSandwichModel extends GeoModel<EntityEarthSandwich> {
	@Override
	public ResourceLocation getModelResource(EntityEarthSandwich entity) {
		return new ResourceLocation("fenvevik", "geo/earth_sandwich.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(EntityEarthSandwich entity) {
		return new ResourceLocation("fenvevik", "textures/entity/earth_sandwich.png");
	}

	@Override
	public ResourceLocation getAnimationResource(EntityEarthSandwich entity) {
		return new ResourceLocation("fenvevik", "animations/earth_sandwich.animation.json");
	}
}
