package net.fenvevik.client.renderer.jutsu;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.fenvevik.client.model.EarthGolemGeoModel;
import net.fenvevik.entity.jutsu.EntityEarthGolem;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer for the earth golem, drawn with EarthGolemGeoModel's geometry, texture and
 * animations.
 */
public class EarthGolemRenderer extends GeoEntityRenderer<EntityEarthGolem> {
    public EarthGolemRenderer(EntityRendererProvider.Context context) {
        // Each renderer builds its own model, and GeckoLib takes the geometry, texture and
        // animation paths from it.
        super(context, new EarthGolemGeoModel());
    }
}
