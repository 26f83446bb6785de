/*
 * Draws the spear entity with a baked model, turning it to face the horizontal direction it
 * reports through getDirX and getDirZ and then flipping it. Each frame pushes a pose, applies the
 * rotations, draws the model in full white at full opacity, restores the pose and then runs the
 * base renderer.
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
import net.fenvevik.client.model.jutsu.SenpoMokuShinshusenjuModel;
import net.fenvevik.entity.jutsu.EntitySenpoMokuShinshusenju;

/**
 * Renderer for the Senpo Moku Shinshusenju wood spear.
 * Turns the model to face the entity's direction.
 */
public class SenpoMokuShinshusenjuRenderer extends EntityRenderer<EntitySenpoMokuShinshusenju> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/entity/senpo_moku_shinshusenju.png");

    private final SenpoMokuShinshusenjuModel<EntitySenpoMokuShinshusenju> model;

    public SenpoMokuShinshusenjuRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new SenpoMokuShinshusenjuModel<>(context.m_174023_(SenpoMokuShinshusenjuModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(EntitySenpoMokuShinshusenju entity, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        // Apply the horizontal rotation from the entity's direction.
        float yaw = (float) Math.toDegrees(Math.atan2(-entity.getDirX(), entity.getDirZ()));
        // Example: a direction of (0, 0, 1) gives atan2(0, 1) = 0 degrees, and (1, 0, 0) gives
        // atan2(-1, 0) = -90 degrees; no vertical component is read, so the spear never tilts up
        // or down here.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw));

        // Turn the model 180 degrees around Y and Z
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0f));
        // Together the two half turns equal one half turn about X, so the model ends up upside
        // down and reversed front to back relative to its baked layout.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(180.0f));

        // 0.0 adjustment. Adjust this if the spear spawns or points in the wrong place.
        poseStack.m_85837_(0.0, -0.0, 0.0);

        VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110458_(TEXTURE));
        model.m_7695_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);

        poseStack.m_85849_();
        // Runs after the pose is restored, so whatever the base renderer draws uses the unrotated
        // pose.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(EntitySenpoMokuShinshusenju entity) {
        return TEXTURE;
    }
}
