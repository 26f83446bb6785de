package net.fenvevik.client.model.biju;

import net.minecraft.resources.ResourceLocation;
import net.fenvevik.entity.biju.EntityChomei;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model for EntityChomei. It returns fixed geometry, texture and animation paths in the
 * "fenvevik" namespace, whatever the instance.
 */
public class ChomeiModel extends GeoModel<EntityChomei> {

    @Override
    public ResourceLocation getModelResource(EntityChomei animatable) {
        return ResourceLocation.fromNamespaceAndPath("fenvevik", "geo/chomei.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(EntityChomei animatable) {
        return ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/entity/chomei.png");
    }

    @Override
    public ResourceLocation getAnimationResource(EntityChomei animatable) {
        return ResourceLocation.fromNamespaceAndPath("fenvevik", "animations/chomei.animation.json");
    }
}
