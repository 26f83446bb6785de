/*
 * Points GeckoLib at the bone drill geometry and animation files in the fenvevik namespace, but at
 * the bone_sword texture. Each method returns a fixed path and ignores the item instance passed to
 * it.
 */
package net.fenvevik.client.model;

import net.minecraft.resources.ResourceLocation;
import net.fenvevik.item.weapons.BoneDrillItem;

import software.bernie.geckolib.model.GeoModel;

public class BoneDrillModel extends GeoModel<BoneDrillItem> {
   @Override
   public ResourceLocation getModelResource(BoneDrillItem animatable) {
      return ResourceLocation.fromNamespaceAndPath("fenvevik", "geo/item/bone_drill.geo.json");
   }

   @Override
   public ResourceLocation getTextureResource(BoneDrillItem animatable) {
      return ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/item/bone_sword.png");
   }

   @Override
   public ResourceLocation getAnimationResource(BoneDrillItem animatable) {
      return ResourceLocation.fromNamespaceAndPath("fenvevik", "animations/item/bone_drill.animation.json");
   }
}
