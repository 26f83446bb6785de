/*
 * Draws EntityWoodSegment with a WoodSegmentModel. It first hands the model the entity and a
 * smooth age, then renders it with the wood_segment texture and 1.0F for the four trailing
 * arguments. The parent m_7392_ runs after m_85849_.
 */
package net.fenvevik.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.fenvevik.client.model.WoodSegmentModel;
import net.fenvevik.entity.EntityWoodSegment;

public class WoodSegmentRenderer extends EntityRenderer<EntityWoodSegment> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("fenvevik", "textures/entity/wood_segment.png");
    private final WoodSegmentModel<EntityWoodSegment> model;

    public WoodSegmentRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.model = new WoodSegmentModel<>(ctx.m_174023_(WoodSegmentModel.LAYER_LOCATION));
    }

    @Override
    public ResourceLocation m_5478_(EntityWoodSegment entity) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(EntityWoodSegment entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int light) {
        poseStack.m_85836_();
        // Only the third float carries data, a smooth age: tick 20 with partialTick 0.25 passes
        // 20.25, and the other four floats are zero. This call comes before m_7695_ so the model
        // gets this frame's value before it is drawn.
        this.model.m_6973_(entity, 0.0F, 0.0F, (float)entity.f_19797_ + partialTick, 0.0F, 0.0F);
        
        // Uses RenderType.m_110452_, a different factory from the m_110458_ used by
        // TailedBeastBombRenderer.
        VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110452_(TEXTURE));
        this.model.m_7695_(poseStack, vertexConsumer, light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        
        poseStack.m_85849_();
        super.m_7392_(entity, yaw, partialTick, poseStack, buffer, light);
    }
}
