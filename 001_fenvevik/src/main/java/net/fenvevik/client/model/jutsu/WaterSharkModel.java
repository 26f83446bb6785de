/*
 * Gives GeckoLib a fixed geometry, texture and animation path for EntityWaterShark without reading
 * the entity, so every shark uses the same three files.
 */
package net.fenvevik.client.model.jutsu;

import net.minecraft.resources.ResourceLocation;
import net.fenvevik.entity.jutsu.EntityWaterShark;

import software.bernie.geckolib.model.GeoModel;

public class WaterSharkModel extends GeoModel<EntityWaterShark> {
    /**
     * All three getters share the water_shark stem and build a fresh ResourceLocation per call.
     */
    @Override public ResourceLocation getModelResource(EntityWaterShark e) { return ResourceLocation.fromNamespaceAndPath("fenvevik", "geo/water_shark.geo.json"); }
    @Override public ResourceLocation getTextureResource(EntityWaterShark e) { return ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/entity/water_shark.png"); }
    @Override public ResourceLocation getAnimationResource(EntityWaterShark e) { return ResourceLocation.fromNamespaceAndPath("fenvevik", "animations/water_shark.animation.json"); }
}
