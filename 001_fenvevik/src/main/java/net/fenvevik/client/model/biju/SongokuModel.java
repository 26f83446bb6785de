package net.fenvevik.client.model.biju;

import net.minecraft.resources.ResourceLocation;
import net.fenvevik.entity.biju.EntitySongoku;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model for EntitySongoku. It returns fixed geometry, texture and animation paths in the
 * "fenvevik" namespace, whatever the instance.
 */
public class SongokuModel extends GeoModel<EntitySongoku> {

    @Override
    public ResourceLocation getModelResource(EntitySongoku animatable) {
        return ResourceLocation.fromNamespaceAndPath("fenvevik", "geo/songoku.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(EntitySongoku animatable) {
        return ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/entity/songoku.png");
    }

    @Override
    public ResourceLocation getAnimationResource(EntitySongoku animatable) {
        return ResourceLocation.fromNamespaceAndPath("fenvevik", "animations/songoku.animation.json");
    }
}
