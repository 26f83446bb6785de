/*
 * Points GeckoLib at the geometry, texture and animation files for EntityGedoMazo under the
 * "fenvevik" namespace. No method reads its entity argument, so all instances render with the same
 * assets, and each call returns a new ResourceLocation.
 */
package net.fenvevik.client.model;

import net.minecraft.resources.ResourceLocation;
import net.fenvevik.entity.EntityGedoMazo;

import software.bernie.geckolib.model.GeoModel;

public class GedoMazoModel extends GeoModel<EntityGedoMazo> {
	@Override
	public ResourceLocation getModelResource(EntityGedoMazo entity) {
		return new ResourceLocation("fenvevik", "geo/gedo_mazo.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(EntityGedoMazo entity) {
		return new ResourceLocation("fenvevik", "textures/entity/gedo_mazo.png");
	}

	@Override
	public ResourceLocation getAnimationResource(EntityGedoMazo entity) {
		return new ResourceLocation("fenvevik", "animations/gedo_mazo.animation.json");
	}
}
