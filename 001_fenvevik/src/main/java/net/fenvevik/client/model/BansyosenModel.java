package net.fenvevik.client.model;

import net.minecraft.resources.ResourceLocation;
import net.fenvevik.item.weapons.BansyosenItem;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model binding the Bansyosen item to its geometry, texture and animation files in the
 * "fenvevik" namespace. Each path must match an asset file exactly.
 */
public class BansyosenModel extends GeoModel<BansyosenItem> {
    @Override
    public ResourceLocation getModelResource(BansyosenItem object) {
        return ResourceLocation.fromNamespaceAndPath("fenvevik", "geo/bansyosen.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(BansyosenItem object) {
        // The texture file name is "basyosen", not "bansyosen" like the other two paths, so the
        // asset must carry that spelling.
        return ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/item/basyosen.png");
    }

    @Override
    public ResourceLocation getAnimationResource(BansyosenItem object) {
        return ResourceLocation.fromNamespaceAndPath("fenvevik", "animations/item/bansyosen.animation.json");
    }
}
