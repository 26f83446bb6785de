/*
 * Draws an earth spike from a baked model with a stone texture, sized by the entity's scale and
 * skipped entirely while that scale is zero or negative. Each frame the pose is pushed, turned by
 * yaw, then by the entity's own pitch and roll values, then flipped and scaled; the model is posed
 * from the entity's age and drawn, and the pose is popped before the base renderer runs.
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
import net.fenvevik.client.model.jutsu.EarthSpikeModel;
import net.fenvevik.entity.jutsu.EntityEarthSpike;

public class EarthSpikeRenderer extends EntityRenderer<EntityEarthSpike> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/entity/spike_stone.png");
    private final EarthSpikeModel<EntityEarthSpike> model;

    public EarthSpikeRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.model = new EarthSpikeModel<>(ctx.m_174023_(EarthSpikeModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(EntityEarthSpike entity, float entityYaw, float partialTick,
                     PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        float scale = entity.getEntityScale();
        // Returning before the push keeps the pose stack balanced, but it also skips the base
        // renderer's part for this frame.
        if (scale <= 0) {
            return;
        }
        poseStack.m_85836_();

        // Apply rotations
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-entityYaw));

        // Rotations stack in order: yaw about Y, then randomPitch about X, then randomRoll about
        // Z, each in the frame left by the one before.
        poseStack.m_252781_(Axis.f_252529_.m_252977_(entity.randomPitch));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(entity.randomRoll));

        // Negative scale values flip the coordinates while also scaling them.
        poseStack.m_85841_(-0.5f * scale, -0.5f * scale, 0.5f * scale);

        // For scale 2 the pose now holds factors -1, -1 and 1: X and Y are both mirrored, which is
        // the same as a half turn about Z, at unit size.
        VertexConsumer vertexConsumer = bufferSource.m_6299_(RenderType.m_110452_(TEXTURE));
        // setupAnim gets the age in ticks plus partialTick as its third value and zeros elsewhere,
        // so any motion keyed to age stays smooth between ticks.
        this.model.m_6973_(entity, 0, 0, entity.f_19797_ + partialTick, 0, 0);
        this.model.m_7695_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);

        poseStack.m_85849_();

        // Called after the pop so the base renderer works in the untransformed pose.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(EntityEarthSpike entity) {
        return TEXTURE;
    }
}
