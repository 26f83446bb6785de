/*
 * Draws EntityWaterShark through GeckoLib's GeoEntityRenderer with a WaterSharkModel and a fixed
 * water_shark texture. Unlike WaterDragonRenderer, it adds no scaling and keeps the parent's
 * m_7392_.
 */
package net.fenvevik.client.renderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.fenvevik.client.model.WaterSharkModel;
import net.fenvevik.entity.EntityWaterShark;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class WaterSharkRenderer extends GeoEntityRenderer<EntityWaterShark> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("fenvevik", "textures/entity/water_shark.png");

    public WaterSharkRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new WaterSharkModel());
    }

    @Override
    public ResourceLocation m_5478_(EntityWaterShark entity) {
        return TEXTURE;
    }

    // GeckoLib texture lookup, delegated to the entity texture
    public ResourceLocation getTextureLocation(GeoAnimatable animatable) {
        // Both texture lookups resolve to the same TEXTURE. The cast requires the animatable to be
        // an EntityWaterShark, otherwise it throws ClassCastException.
        return m_5478_((EntityWaterShark) animatable);
    }
}
