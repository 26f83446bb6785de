/*
 * Supplies GeckoLib with fixed fenvevik paths for the Gedo Mazo entity's geometry, texture and
 * animation. The entity argument is never read, so all instances share one set of files.
 */
package net.fenvevik.client.model;

import net.minecraft.resources.ResourceLocation;
import net.fenvevik.entity.custom.EntityGedoMazo;

import software.bernie.geckolib.model.GeoModel;

public class GedoMazoModel extends GeoModel<EntityGedoMazo> {
   @Override
   public ResourceLocation getModelResource(EntityGedoMazo entity) {
      return ResourceLocation.fromNamespaceAndPath("fenvevik", "geo/gedo_mazo.geo.json");
   }

   @Override
   public ResourceLocation getTextureResource(EntityGedoMazo entity) {
      return ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/entity/gedo_mazo.png");
   }

   @Override
   public ResourceLocation getAnimationResource(EntityGedoMazo entity) {
      return ResourceLocation.fromNamespaceAndPath("fenvevik", "animations/gedo_mazo.animation.json");
   }
}
