package net.fenvevik.client.model.armor;

import net.minecraft.resources.ResourceLocation;
import net.fenvevik.item.weapons.PapperWingsItem;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model for the paper wings item. All three paths point into the "fenvevik" namespace,
 * and each file must exist there for the item to render and animate.
 */
public class PapperWingsModel extends GeoModel<PapperWingsItem> {

    @Override
    public ResourceLocation getModelResource(PapperWingsItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("fenvevik", "geo/armor/papper_wings.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(PapperWingsItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/models/armor/papper.png");
    }

    @Override
    public ResourceLocation getAnimationResource(PapperWingsItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("fenvevik", "animations/armor/papper_wings.animation.json");
    }

}
