/*
 * Each getter ignores its entity argument and returns a constant path, so every Gamabunta instance
 * renders with the same files. Geometry and animation sit at the top of geo and animations, and
 * only the texture is under an entity subfolder.
 */
package net.fenvevik.client.model;

import net.minecraft.resources.ResourceLocation;
import net.fenvevik.entity.custom.EntityGamabunta;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model giving the Gamabunta entity its geometry, texture and animation files in the
 * fenvevik namespace.
 */
public class GamabuntaGeoModel extends GeoModel<EntityGamabunta> {
   @Override
   public ResourceLocation getModelResource(EntityGamabunta animatable) {
      return ResourceLocation.fromNamespaceAndPath("fenvevik", "geo/gamabunta.geo.json");
   }

   @Override
   public ResourceLocation getTextureResource(EntityGamabunta animatable) {
      return ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/entity/gamabunta.png");
   }

   @Override
   public ResourceLocation getAnimationResource(EntityGamabunta animatable) {
      return ResourceLocation.fromNamespaceAndPath("fenvevik", "animations/gamabunta.animation.json");
   }
}
