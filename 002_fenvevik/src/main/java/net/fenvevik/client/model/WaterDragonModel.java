/*
 * Gives GeckoLib fixed geometry, texture and animation files under the fenvevik namespace for
 * drawing EntityWaterDragon. None of the three depends on entity state, so every water dragon uses
 * the same assets.
 */
package net.fenvevik.client.model;

import net.minecraft.resources.ResourceLocation;
import net.fenvevik.entity.EntityWaterDragon;

import software.bernie.geckolib.model.GeoModel;

public class WaterDragonModel extends GeoModel<EntityWaterDragon> {

    @Override
    public ResourceLocation getModelResource(EntityWaterDragon entity) {
        return new ResourceLocation("fenvevik", "geo/water_dragon.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(EntityWaterDragon entity) {
        return new ResourceLocation("fenvevik", "textures/entity/water_dragon.png");
    }

    @Override
    public ResourceLocation getAnimationResource(EntityWaterDragon entity) {
        return new ResourceLocation("fenvevik", "animations/water_dragon.animation.json");
    }

}
