package net.fenvevik.client.model.biju;

import net.minecraft.resources.ResourceLocation;
import net.fenvevik.entity.biju.EntityShukaku;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model for EntityShukaku. It returns fixed geometry, texture and animation paths in the
 * "fenvevik" namespace, whatever the instance.
 */
public class ShukakuModel extends GeoModel<EntityShukaku> {

    @Override
    public ResourceLocation getModelResource(EntityShukaku animatable) {
        return ResourceLocation.fromNamespaceAndPath("fenvevik", "geo/shukaku.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(EntityShukaku animatable) {
        return ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/entity/shukaku2.png");
    }

    @Override
    public ResourceLocation getAnimationResource(EntityShukaku animatable) {
        return ResourceLocation.fromNamespaceAndPath("fenvevik", "animations/shukaku.animation.json");
    }
}
