package net.fenvevik.client.model.biju;

import net.minecraft.resources.ResourceLocation;
import net.fenvevik.entity.biju.EntityGyuki;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model for EntityGyuki. It returns fixed geometry, texture and animation paths in the
 * "fenvevik" namespace, whatever the instance.
 */
public class GyukiModel extends GeoModel<EntityGyuki> {

    @Override
    public ResourceLocation getModelResource(EntityGyuki animatable) {
        return ResourceLocation.fromNamespaceAndPath("fenvevik", "geo/gyuki.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(EntityGyuki animatable) {
        return ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/entity/gyuki.png");
    }

    @Override
    public ResourceLocation getAnimationResource(EntityGyuki animatable) {
        return ResourceLocation.fromNamespaceAndPath("fenvevik", "animations/gyuki.animation.json");
    }
}
