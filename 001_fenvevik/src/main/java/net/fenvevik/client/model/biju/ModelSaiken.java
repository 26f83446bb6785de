package net.fenvevik.client.model.biju;

import net.minecraft.resources.ResourceLocation;
import net.fenvevik.entity.biju.EntitySaiken;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model for EntitySaiken. It returns fixed geometry, texture and animation paths in the
 * "fenvevik" namespace, whatever the instance.
 */
public class ModelSaiken extends GeoModel<EntitySaiken> {

    @Override
    public ResourceLocation getModelResource(EntitySaiken animatable) {
        return ResourceLocation.fromNamespaceAndPath("fenvevik", "geo/saiken.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(EntitySaiken animatable) {
        return ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/entity/saiken.png");
    }

    @Override
    public ResourceLocation getAnimationResource(EntitySaiken animatable) {
        return ResourceLocation.fromNamespaceAndPath("fenvevik", "animations/saiken.animation.json");
    }
}
