/*
 * Gives GeckoLib the model, texture and animation files for EntitySusanoo under the "fenvevik"
 * namespace. Each method ignores its entity argument and returns a fixed location; the animation
 * points to a file named empty.
 */
package net.fenvevik.client.model;

import net.minecraft.resources.ResourceLocation;
import net.fenvevik.entity.custom.EntitySusanoo;

import software.bernie.geckolib.model.GeoModel;

public class SusanooFullModel extends GeoModel<EntitySusanoo> {
	@Override
	public ResourceLocation getModelResource(EntitySusanoo object) {
		return new ResourceLocation("fenvevik", "geo/susano_full.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(EntitySusanoo object) {
		return new ResourceLocation("fenvevik", "textures/entity/susanoo_itachi_full.png");
	}

	@Override
	public ResourceLocation getAnimationResource(EntitySusanoo entity) {
		return new ResourceLocation("fenvevik", "animations/empty.animation.json");
	}
}
