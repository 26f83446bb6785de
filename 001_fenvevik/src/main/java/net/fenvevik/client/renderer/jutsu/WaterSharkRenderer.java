/*
 * Renders the water shark through GeckoLib with its model and default rendering, supplying only a
 * fixed texture.
 */
package net.fenvevik.client.renderer.jutsu;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.fenvevik.client.model.jutsu.WaterSharkModel;
import net.fenvevik.entity.jutsu.EntityWaterShark;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class WaterSharkRenderer extends GeoEntityRenderer<EntityWaterShark> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
        "fenvevik", "textures/entity/water_shark.png");

    public WaterSharkRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new WaterSharkModel());
    }

    @Override
    public ResourceLocation m_5478_(EntityWaterShark entity) {
        return TEXTURE;
    }

    /**
     * Gives the same texture for a GeoAnimatable argument by casting it to EntityWaterShark, so
     * any other type fails with ClassCastException.
     */
    public ResourceLocation getTextureLocation(GeoAnimatable animatable) {
        return m_5478_((EntityWaterShark) animatable);
    }
}
