package net.fenvevik.client.renderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.fenvevik.client.model.GamabuntaGeoModel;
import net.fenvevik.entity.custom.EntityGamabunta;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer for Gamabunta, drawn with GamabuntaGeoModel's geometry, texture and
 * animations.
 */
public class GamabuntaRenderer extends GeoEntityRenderer<EntityGamabunta> {
    public GamabuntaRenderer(EntityRendererProvider.Context context) {
        // Each renderer builds its own model, and GeckoLib takes the geometry, texture and
        // animation paths from it.
        super(context, new GamabuntaGeoModel());
    }
}
