package net.fenvevik.client.model;

import net.minecraft.resources.ResourceLocation;
import net.fenvevik.item.weapons.BenihisagoItem;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model mapping the Benihisago item to its geometry, texture and animation files in the
 * fenvevik namespace.
 */
public class BenihisagoModel extends GeoModel<BenihisagoItem> {
   @Override
   public ResourceLocation getModelResource(BenihisagoItem object) {
      return ResourceLocation.fromNamespaceAndPath("fenvevik", "geo/benihisago.geo.json");
   }

   @Override
   public ResourceLocation getTextureResource(BenihisagoItem object) {
      // The texture file name is spelled behinisago, unlike the model and animation files.
      return ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/item/behinisago.png");
   }

   @Override
   public ResourceLocation getAnimationResource(BenihisagoItem object) {
      return ResourceLocation.fromNamespaceAndPath("fenvevik", "animations/item/benihisago.animation.json");
   }
}
