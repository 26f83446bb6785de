package net.fenvevik.client.renderer.jutsu;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.fenvevik.client.model.jutsu.SusanooModel;
import net.fenvevik.entity.custom.EntitySusanoo;

import software.bernie.geckolib.core.object.Color;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer for the Susanoo.
 * Renders the GeoModel skeleton with the entity's dynamic color.
 * Semi-transparent overlay.
 */
public class SusanooRenderer extends GeoEntityRenderer<EntitySusanoo> {

    public SusanooRenderer(EntityRendererProvider.Context context) {
        super(context, new SusanooModel());
    }

    @Override
    public RenderType getRenderType(EntitySusanoo animatable, ResourceLocation texture,
                                     MultiBufferSource bufferSource, float partialTick) {
        // Use translucent rendering for the spectral overlay effect
        return RenderType.m_110473_(texture);
    }

    @Override
    public Color getRenderColor(EntitySusanoo animatable, float partialTick, int packedLight) {
        // Get the entity's dynamic Susanoo color
        int colorInt = animatable.getSusanooColor();
        // The color is read as 0xRRGGBB; any bits above 24 are dropped by the shifts and masks.
        int r = (colorInt >> 16) & 0xFF;
        int g = (colorInt >> 8) & 0xFF;
        int b = colorInt & 0xFF;
        // Susanoo is semi-transparent: ~180/255 alpha for the spectral effect
        return Color.ofRGBA(r, g, b, 180);
    }
}
