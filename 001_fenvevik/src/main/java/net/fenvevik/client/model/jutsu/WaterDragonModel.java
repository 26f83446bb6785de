/*
 * Maps every EntityWaterDragon to one fixed GeckoLib geometry, texture and animation file under
 * the fenvevik namespace; the entity argument is never read, so all instances render with the same
 * files.
 */
package net.fenvevik.client.model.jutsu;

import net.minecraft.resources.ResourceLocation;
import net.fenvevik.entity.jutsu.EntityWaterDragon;

import software.bernie.geckolib.model.GeoModel;

public class WaterDragonModel extends GeoModel<EntityWaterDragon> {
    /**
     * A new ResourceLocation is built on each call rather than held in a constant.
     */
    @Override public ResourceLocation getModelResource(EntityWaterDragon e) { return ResourceLocation.fromNamespaceAndPath("fenvevik", "geo/water_dragon.geo.json"); }
    @Override public ResourceLocation getTextureResource(EntityWaterDragon e) { return ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/entity/water_dragon.png"); }
    @Override public ResourceLocation getAnimationResource(EntityWaterDragon e) { return ResourceLocation.fromNamespaceAndPath("fenvevik", "animations/water_dragon.animation.json"); }
}
