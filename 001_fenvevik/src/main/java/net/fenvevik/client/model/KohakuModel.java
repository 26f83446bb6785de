package net.fenvevik.client.model;

import net.minecraft.resources.ResourceLocation;
import net.fenvevik.item.weapons.KohakuItem;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model binding the Kohaku item to its geometry, texture and animation files in the
 * "fenvevik" namespace.
 */
public class KohakuModel extends GeoModel<KohakuItem> {
    @Override
    public ResourceLocation getModelResource(KohakuItem object) {
        return ResourceLocation.fromNamespaceAndPath("fenvevik", "geo/kohaku.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(KohakuItem object) {
        return ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/item/kohaku.png");
    }

    @Override
    public ResourceLocation getAnimationResource(KohakuItem object) {
        return ResourceLocation.fromNamespaceAndPath("fenvevik", "animations/item/kohaku.animation.json");
    }
}
