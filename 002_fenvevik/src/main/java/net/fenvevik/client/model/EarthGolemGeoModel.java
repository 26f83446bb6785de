/*
 * Tells GeckoLib which geometry, texture and animation files to use for an EntityEarthGolem, all
 * under the "fenvevik" namespace. Each method ignores its entity argument and builds a new
 * ResourceLocation per call, so every golem shares the same three assets.
 */
package net.fenvevik.client.model;

import net.minecraft.resources.ResourceLocation;
import net.fenvevik.entity.jutsu.EntityEarthGolem;

import software.bernie.geckolib.model.GeoModel;

public class EarthGolemGeoModel extends GeoModel<EntityEarthGolem> {
	@Override
	public ResourceLocation getModelResource(EntityEarthGolem entity) {
		return new ResourceLocation("fenvevik", "geo/earth_golem.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(EntityEarthGolem entity) {
		return new ResourceLocation("fenvevik", "textures/entity/golem_rock.png");
	}

	@Override
	public ResourceLocation getAnimationResource(EntityEarthGolem entity) {
		return new ResourceLocation("fenvevik", "animations/earth_golem.animation.json");
	}
}
