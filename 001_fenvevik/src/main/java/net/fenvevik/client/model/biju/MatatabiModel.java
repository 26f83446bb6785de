package net.fenvevik.client.model.biju;

import net.minecraft.resources.ResourceLocation;
import net.fenvevik.entity.biju.EntityMatatabi;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model for EntityMatatabi. It returns fixed geometry, texture and animation paths in the
 * "fenvevik" namespace, whatever the instance.
 */
public class MatatabiModel extends GeoModel<EntityMatatabi> {

    @Override
    public ResourceLocation getModelResource(EntityMatatabi animatable) {
        return ResourceLocation.fromNamespaceAndPath("fenvevik", "geo/matatabi.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(EntityMatatabi animatable) {
        return ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/entity/matatabi.png");
    }

    @Override
    public ResourceLocation getAnimationResource(EntityMatatabi animatable) {
        return ResourceLocation.fromNamespaceAndPath("fenvevik", "animations/matatabi.animation.json");
    }
}
