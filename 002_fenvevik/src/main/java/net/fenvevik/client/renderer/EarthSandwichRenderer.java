package net.fenvevik.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.fenvevik.client.model.EarthSandwichModel;
import net.fenvevik.entity.EntityEarthSandwich;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders the entity through its GeckoLib model, sized by the entity's own scale.
 */
public class EarthSandwichRenderer extends GeoEntityRenderer<EntityEarthSandwich> {
    public EarthSandwichRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new EarthSandwichModel());
    }

    /**
     * The scale and rotation are pushed before super is called and popped after it, so the model is
     * drawn with them and the caller gets the pose stack back as it was passed in.
     */
    @Override
    public void m_7392_(EntityEarthSandwich entity, float entityYaw, float partialTick,
            PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        float scale = entity.getEntityScale();
        poseStack.m_85836_();
        float visual = Math.min(scale * 0.375f, 4f);
        poseStack.m_85841_(visual, visual, visual);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-entityYaw));
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }
}
