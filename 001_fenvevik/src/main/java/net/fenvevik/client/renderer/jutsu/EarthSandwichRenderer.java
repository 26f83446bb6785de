/*
 * Draws the earth sandwich through GeckoLib's animated-model renderer, scaled from the entity's
 * own scale value and turned by its yaw. The push and pop wrap the superclass call so the extra
 * transform reaches only this model.
 */
package net.fenvevik.client.renderer.jutsu;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.fenvevik.client.model.EarthSandwichModel;
import net.fenvevik.entity.jutsu.EntityEarthSandwich;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class EarthSandwichRenderer extends GeoEntityRenderer<EntityEarthSandwich> {
    public EarthSandwichRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new EarthSandwichModel());
    }

    @Override
    public void m_7392_(EntityEarthSandwich entity, float entityYaw, float partialTick, 
                       PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Scale up the sandwich
        float scale = entity.getEntityScale();
        poseStack.m_85836_();
        
        // Apply uniform scaling
        float renderScale = Math.min(scale * 0.375f, 4.0f); // Cap at 4x, 0.375 = 3/8
        // Render scale is the entity scale times 0.375, capped at 4; e.g. entity scale 8 gives 3,
        // and any scale from about 10.67 upward gives 4. There is no lower bound, so scale 0 draws
        // nothing visible.
        poseStack.m_85841_(renderScale, renderScale, renderScale);
        // The yaw turn is added before the GeckoLib renderer applies its own transforms.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-entityYaw));
        
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        
        poseStack.m_85849_();
    }
}
