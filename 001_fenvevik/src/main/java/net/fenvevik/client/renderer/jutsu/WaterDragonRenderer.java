/*
 * Renders the water dragon through GeckoLib with its model, scaled uniformly by the entity's
 * power. The scale is pushed before the GeckoLib render runs and popped after it, so everything
 * the base renderer draws is scaled.
 */
package net.fenvevik.client.renderer.jutsu;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.fenvevik.client.model.jutsu.WaterDragonModel;
import net.fenvevik.entity.jutsu.EntityWaterDragon;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class WaterDragonRenderer extends GeoEntityRenderer<EntityWaterDragon> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "fenvevik", "textures/entity/water_dragon.png");

    public WaterDragonRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new WaterDragonModel());
    }

    @Override
    public ResourceLocation m_5478_(EntityWaterDragon e) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(EntityWaterDragon entity, float entityYaw,
                        float partialTick, PoseStack poseStack,
                        MultiBufferSource bufferSource, int packedLight) {
        // Power is used directly as the scale factor: 1.0 draws at model size, 2.0 doubles every
        // axis, and 0 collapses the model to nothing.
        float scale = entity.getPower();
        poseStack.m_85836_();
        poseStack.m_85841_(scale, scale, scale);
        super.m_7392_(entity, entityYaw, partialTick, poseStack,
                bufferSource, packedLight);
        poseStack.m_85849_();
    }

    /**
     * Returns the same fixed texture for a GeoAnimatable argument, which must be an
     * EntityWaterDragon or the cast throws ClassCastException.
     */
    public ResourceLocation getTextureLocation(GeoAnimatable animatable) {
        return m_5478_((EntityWaterDragon) animatable);
    }
}
