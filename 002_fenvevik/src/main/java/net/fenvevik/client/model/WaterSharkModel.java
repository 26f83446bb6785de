/*
 * Gives GeckoLib fixed geometry, texture and animation files under the fenvevik namespace for
 * drawing EntityWaterShark. The entity argument is never read, so every shark shares these assets.
 */
package net.fenvevik.client.model;

import net.minecraft.resources.ResourceLocation;
import net.fenvevik.entity.EntityWaterShark;

import software.bernie.geckolib.model.GeoModel;

public class WaterSharkModel extends GeoModel<EntityWaterShark> {

    @Override
    public ResourceLocation getModelResource(EntityWaterShark entity) {
        return new ResourceLocation("fenvevik", "geo/water_shark.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(EntityWaterShark entity) {
        return new ResourceLocation("fenvevik", "textures/entity/water_shark.png");
    }

    @Override
    public ResourceLocation getAnimationResource(EntityWaterShark entity) {
        return new ResourceLocation("fenvevik", "animations/water_shark.animation.json");
    }

}
