/*
 * Draws the technique model turned to face a direction stored on the entity, then flipped by two
 * half-turns. It uses untinted colour and the standard overlay, inside a pose that is popped
 * before the superclass render.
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
import net.fenvevik.client.model.SenpoMokuShinshusenjuModel;
import net.fenvevik.entity.EntitySenpoMokuShinshusenju;

public class SenpoMokuShinshusenjuRenderer extends EntityRenderer<EntitySenpoMokuShinshusenju> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("fenvevik", "textures/entity/senpo_moku_shinshusenju.png");
    private final SenpoMokuShinshusenjuModel<EntitySenpoMokuShinshusenju> model;

    public SenpoMokuShinshusenjuRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new SenpoMokuShinshusenjuModel<>(context.m_174023_(SenpoMokuShinshusenjuModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(EntitySenpoMokuShinshusenju entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        
        // Orientation: rotate the model to face the entity's direction
        // Rotate Y based on atan2(-dirX, dirZ)
        float yaw = (float) Math.toDegrees(Math.atan2(-entity.getDirX(), entity.getDirZ()));
        // Yaw comes from atan2(-dirX, dirZ): a direction of (0, 0, 1) gives 0°, and (1, 0, 0)
        // gives atan2(-1, 0) = -90°. Only the horizontal components are read, so vertical tilt is
        // ignored.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw));
        
        // Flip the model 180 degrees around Y and Z
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0f));
        // The Y and Z half-turns together equal one half-turn about X, which turns the model
        // upside down and reverses front and back.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(180.0f));
        
        poseStack.m_85837_(0, -0, 0);

        VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110458_(TEXTURE));
        this.model.m_7695_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);

        // Popping restores the pose before the superclass render, so the rotations do not carry
        // into it.
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(EntitySenpoMokuShinshusenju entity) {
        return TEXTURE;
    }
}
