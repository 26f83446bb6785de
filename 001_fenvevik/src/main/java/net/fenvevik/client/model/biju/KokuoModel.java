package net.fenvevik.client.model.biju;

import net.minecraft.resources.ResourceLocation;
import net.fenvevik.entity.biju.EntityKokuo;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model for EntityKokuo. It returns fixed geometry, texture and animation paths in the
 * "fenvevik" namespace, whatever the instance.
 */
public class KokuoModel extends GeoModel<EntityKokuo> {

    @Override
    public ResourceLocation getModelResource(EntityKokuo animatable) {
        return ResourceLocation.fromNamespaceAndPath("fenvevik", "geo/kokuo.geo.json");
    }

    /**
     * This texture file name is not derived from the entity name, so renaming assets must keep
     * this path in step.
     */
    @Override
    public ResourceLocation getTextureResource(EntityKokuo animatable) {
        return ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/entity/kokui.png");
    }

    @Override
    public ResourceLocation getAnimationResource(EntityKokuo animatable) {
        return ResourceLocation.fromNamespaceAndPath("fenvevik", "animations/kokuo.animation.json");
    }
}
