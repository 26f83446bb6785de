/*
 * Draws a wood segment entity with the segment model and the vanilla oak log texture, lifted 1.5
 * blocks and oriented by its interpolated yaw and pitch. The model's animation setup receives the
 * tick count plus partialTick before drawing, and all transforms are undone before the base
 * renderer runs.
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
import net.minecraft.util.Mth;
import net.fenvevik.client.model.jutsu.WoodSegmentModel;
import net.fenvevik.entity.jutsu.EntityWoodSegment;

public class WoodSegmentRenderer extends EntityRenderer<EntityWoodSegment> {
    /**
     * withDefaultNamespace resolves to Minecraft's own oak log block texture, so no mod texture
     * file is needed.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.withDefaultNamespace("textures/block/oak_log.png");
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
    public void m_7392_(EntityWoodSegment entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        
        // Move model up 1.5 blocks before rotating
        poseStack.m_85837_(0.0, 1.5, 0.0);

        // Both angles blend the previous and current values by partialTick, so orientation changes
        // smoothly between ticks instead of jumping once per tick.
        float lerpYaw = Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_());
        float lerpPitch = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_());

        // Because the lift is applied before these rotations, the segment turns about a point 1.5
        // blocks above the entity origin rather than about its base.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(lerpYaw));
        // Pitch goes about Z after yaw about Y, so it tilts the segment within the plane that yaw
        // has already turned.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(lerpPitch));
        
        // Flip model right side up
        poseStack.m_252781_(Axis.f_252529_.m_252977_(180.0f));

        // Animation setup runs on every frame before drawing, with f_19797_ plus partialTick as
        // its only nonzero input.
        this.model.m_6973_(entity, 0.0f, 0.0f, entity.f_19797_ + partialTick, 0.0f, 0.0f);
        VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110452_(TEXTURE));
        this.model.m_7695_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);
        
        poseStack.m_85849_();
        super.m_7392_(entity, yaw, partialTick, poseStack, buffer, packedLight);
    }
}
