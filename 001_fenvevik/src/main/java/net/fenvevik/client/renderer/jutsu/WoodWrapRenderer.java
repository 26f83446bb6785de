/*
 * Draws a wood wrap entity with the same segment model and oak log texture as the wood segment,
 * lifted 1.5 blocks and turned by a fixed angle taken from its entity id rather than from its
 * rotation. Unlike the segment renderer, it does not call the model's animation setup.
 */
package net.fenvevik.client.renderer.jutsu;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.fenvevik.client.model.jutsu.WoodSegmentModel;
import net.fenvevik.entity.jutsu.EntityWoodWrap;

public class WoodWrapRenderer extends EntityRenderer<EntityWoodWrap> {
    private static final ResourceLocation TEXTURE = ResourceLocation.withDefaultNamespace("textures/block/oak_log.png");
    private final WoodSegmentModel<EntityWoodWrap> model;

    public WoodWrapRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.model = new WoodSegmentModel<>(ctx.m_174023_(WoodSegmentModel.LAYER_LOCATION));
    }

    @Override
    public ResourceLocation m_5478_(EntityWoodWrap entity) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(EntityWoodWrap entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        
        // Move model up 1.5 blocks before rotating
        poseStack.m_85837_(0.0, 1.5, 0.0);

        // Rotate each wrap by an angle derived from its entity id
        float roll = entity.m_19879_() * 47 % 360;
        // Multiplying the id by 47 spreads neighbouring wraps apart: ids 10 and 11 give 470 % 360
        // = 110 and 517 % 360 = 157 degrees, so each wrap keeps the same angle every frame.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(roll));
        
        // Flip model right side up
        poseStack.m_252781_(Axis.f_252529_.m_252977_(180.0f));

        VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110452_(TEXTURE));
        this.model.m_7695_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);
        
        poseStack.m_85849_();
        // Runs after the pose is restored, so the lift and turns do not apply to it.
        super.m_7392_(entity, yaw, partialTick, poseStack, buffer, packedLight);
    }
}
