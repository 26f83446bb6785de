/*
 * Draws EntityGedoMazo through its GeckoLib model at three times normal size on every axis. The
 * scale is pushed before super and popped after it. The whole GeckoLib render therefore runs
 * inside the enlarged pose, and the caller gets its stack back unchanged.
 */
package net.fenvevik.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.fenvevik.client.model.GedoMazoModel;
import net.fenvevik.entity.EntityGedoMazo;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class GedoMazoRenderer extends GeoEntityRenderer<EntityGedoMazo> {
    public GedoMazoRenderer(EntityRendererProvider.Context context) {
        super(context, new GedoMazoModel());
    }

    @Override
    public void m_7392_(EntityGedoMazo entity, float entityYaw, float partialTick, PoseStack poseStack,
            MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        poseStack.m_85841_(3.0f, 3.0f, 3.0f);
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }
}
