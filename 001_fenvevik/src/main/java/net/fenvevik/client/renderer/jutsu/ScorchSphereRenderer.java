/*
 * Draws an EntityScorchSphere as a single camera-facing textured quad in a fixed orange tint at
 * full brightness, with its size breathing slightly over time. The render method sets up the pose.
 * renderQuad then reads the current pose's position and normal matrices and emits four corners
 * through vertex, one chained call per corner.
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
import net.fenvevik.entity.jutsu.EntityScorchSphere;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class ScorchSphereRenderer extends EntityRenderer<EntityScorchSphere> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/entity/scorch_sphere.png");

    public ScorchSphereRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(EntityScorchSphere entity, float entityYaw, float partialTick,
            PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        // Gentle pulsing scale
        long time = entity.m_9236_().m_46467_();
        // This timer adds partialTick, so the pulse is smooth. The scale ranges from 0.46 to 0.54
        // around 0.5 and repeats about every 12.6 ticks (2π / 0.5).
        float pulse = 1.0F + (float) Math.sin((time + partialTick) * 0.5F) * 0.08F;
        float scale = 0.5F * pulse;

        // Billboard: face camera
        poseStack.m_252781_(this.f_114476_.m_253208_());
        // Turn the quad 180 degrees around Y
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F));

        poseStack.m_85841_(scale, scale, scale);

        // Constant orange-fire glow
        float r = 1.0F;
        float g = 0.55F;
        float b = 0.15F;

        // Full brightness
        int glowLight = 0xF000F0;

        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(TEXTURE));
        renderQuad(poseStack, consumer, r, g, b, glowLight);

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    private void renderQuad(PoseStack poseStack, VertexConsumer consumer, float r, float g, float b, int light) {
        PoseStack.Pose lastPose = poseStack.m_85850_();
        Matrix4f matrix = lastPose.m_252922_();
        Matrix3f normal = lastPose.m_252943_();

        // The corners run counter-clockwise from bottom-left around a unit square centred on the
        // origin. After scaling, the quad spans scale units across, for example 0.5 at pulse 1.0.
        // V is 1 on the bottom edge and 0 on the top, so the texture's top row lands at the top of
        // the quad.
        vertex(consumer, matrix, normal, -0.5F, -0.5F, 0.0F, 0.0F, 1.0F, r, g, b, light);
        vertex(consumer, matrix, normal,  0.5F, -0.5F, 0.0F, 1.0F, 1.0F, r, g, b, light);
        vertex(consumer, matrix, normal,  0.5F,  0.5F, 0.0F, 1.0F, 0.0F, r, g, b, light);
        vertex(consumer, matrix, normal, -0.5F,  0.5F, 0.0F, 0.0F, 0.0F, r, g, b, light);
    }

    private void vertex(VertexConsumer consumer, Matrix4f matrix, Matrix3f normal,
            float x, float y, float z, float u, float v, float r, float g, float b, int light) {
        consumer.m_252986_(matrix, x, y, z)
                .m_85950_(r, g, b, 1.0F)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light)
                .m_252939_(normal, 0.0F, 1.0F, 0.0F)
                .m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(EntityScorchSphere entity) {
        return TEXTURE;
    }
}
