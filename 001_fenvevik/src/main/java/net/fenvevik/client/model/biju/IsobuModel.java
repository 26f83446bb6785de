package net.fenvevik.client.model.biju;

import net.minecraft.resources.ResourceLocation;
import net.fenvevik.entity.biju.EntityIsobu;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model for EntityIsobu. It returns fixed geometry, texture and animation paths in the
 * "fenvevik" namespace, whatever the instance.
 */
public class IsobuModel extends GeoModel<EntityIsobu> {

    @Override
    public ResourceLocation getModelResource(EntityIsobu animatable) {
        return ResourceLocation.fromNamespaceAndPath("fenvevik", "geo/isobu.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(EntityIsobu animatable) {
        return ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/entity/isobu.png");
    }

    @Override
    public ResourceLocation getAnimationResource(EntityIsobu animatable) {
        return ResourceLocation.fromNamespaceAndPath("fenvevik", "animations/isobu.animation.json");
    }
}
