/*
 * Draws a fireball model tinted orange that tumbles on three axes and gently swells and shrinks.
 * Both motions are driven by the level's game time.
 */
package net.fenvevik.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.fenvevik.client.model.FireballModel;
import net.fenvevik.entity.EntityScorchSphere;

public class ScorchSphereRenderer extends EntityRenderer<EntityScorchSphere> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("fenvevik", "textures/entity/scorch_sphere.png");
    private final FireballModel model;

    public ScorchSphereRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new FireballModel<>(context.m_174023_(FireballModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(EntityScorchSphere entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // World time rather than the entity's age drives the motion, so every sphere in a level
        // spins and pulses in step.
        long time = entity.m_9236_().m_46467_();
        float pulse = 1.0F + (float) Math.sin((time + partialTick) * 0.5F) * 0.08F;
        // The pulse swings between 0.92 and 1.08, so the scale runs from 0.2576 to 0.3024, over a
        // cycle of about 12.6 ticks (2π / 0.5).
        float scale = 0.28F * pulse;
        poseStack.m_85836_();
        
        // Calculate spin based on time
        float rotation = (time + partialTick) * 10.0F;
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotation));
        // Y, X and Z turn at 10, 7 and 4 degrees per tick, each applied in the frame left by the
        // previous rotation.
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rotation * 0.7f));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rotation * 0.4f));
        
        poseStack.m_85841_(scale, scale, scale);

        float red = 1.0f;
        float green = 0.55f;
        float blue = 0.15f;
        
        // The tint multiplies the texture colour: full red, 0.55 green and 0.15 blue, with opaque
        // alpha.
        VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110458_(TEXTURE));
        this.model.m_7695_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, red, green, blue, 1.0f);
        
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(EntityScorchSphere entity) {
        return TEXTURE;
    }
}
