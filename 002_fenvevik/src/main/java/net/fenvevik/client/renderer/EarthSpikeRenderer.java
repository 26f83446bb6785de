/*
 * Draws the spike with a baked EarthSpikeModel and a fixed texture, sized by the entity's own
 * scale and turned by its negated yaw. Before drawing, the model is given the tick count plus the
 * partial tick as its time argument. This lets any motion it derives from that value move smoothly
 * between ticks. All transforms are undone before the base renderer runs.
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
import net.fenvevik.client.model.EarthSpikeModel;
import net.fenvevik.entity.EntityEarthSpike;

public class EarthSpikeRenderer extends EntityRenderer<EntityEarthSpike> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("fenvevik", "textures/entity/spike_stone.png");
    private final EarthSpikeModel<EntityEarthSpike> model;

    public EarthSpikeRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.model = new EarthSpikeModel<>(ctx.m_174023_(EarthSpikeModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(EntityEarthSpike entity, float entityYaw, float partialTick,
            PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        float scale = entity.getEntityScale();
        // A zero or negative scale returns before anything is pushed, and it also skips the super
        // call, so nothing at all is drawn for the entity that frame.
        if (scale <= 0) return;

        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-entityYaw));
        // Negate X and Y so the model renders upright
        poseStack.m_85841_(-scale, -scale, scale);

        VertexConsumer vc = bufferSource.m_6299_(RenderType.m_110452_(TEXTURE));
        // The time includes the fraction of the current tick. For example, f_19797_ of 20 with
        // partialTick 0.5 gives 20.5.
        float time = entity.f_19797_ + partialTick;
        model.m_6973_(entity, 0f, 0f, time, 0f, 0f);
        model.m_7695_(poseStack, vc, packedLight, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        poseStack.m_85849_();
        // Super runs after the pop, so the base renderer sees the pose stack as the caller passed
        // it, without the spike's scale or rotation.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(EntityEarthSpike entity) {
        return TEXTURE;
    }
}
