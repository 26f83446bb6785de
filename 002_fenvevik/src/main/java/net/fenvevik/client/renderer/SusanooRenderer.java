/*
 * Hands all drawing of the entity to GeckoLib's entity renderer with its model. That call is
 * wrapped in a pushed and popped pose.
 */
package net.fenvevik.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.fenvevik.client.model.SusanooModel;
import net.fenvevik.entity.EntitySusanoo;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class SusanooRenderer extends GeoEntityRenderer<EntitySusanoo> {
    public SusanooRenderer(EntityRendererProvider.Context context) {
        super(context, new SusanooModel());
    }

    @Override
    public void m_7392_(EntitySusanoo entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        
        // Basic rendering
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        
        // Popping discards any pose change left by the superclass call, so later renderers start
        // from the pose this method received.
        poseStack.m_85849_();
    }
}
