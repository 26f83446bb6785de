package net.fenvevik.client.model.biju;

import net.minecraft.resources.ResourceLocation;
import net.fenvevik.entity.biju.EntityKurama;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model for EntityKurama. It returns fixed geometry, texture and animation paths in the
 * "fenvevik" namespace, whatever the instance.
 */
public class KuramaModel extends GeoModel<EntityKurama> {

    @Override
    public ResourceLocation getModelResource(EntityKurama animatable) {
        return ResourceLocation.fromNamespaceAndPath("fenvevik", "geo/kurama.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(EntityKurama animatable) {
        return ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/entity/kurama.png");
    }

    @Override
    public ResourceLocation getAnimationResource(EntityKurama animatable) {
        return ResourceLocation.fromNamespaceAndPath("fenvevik", "animations/kurama.animation.json");
    }
}
