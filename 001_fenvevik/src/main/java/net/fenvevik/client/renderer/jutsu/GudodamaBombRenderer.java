/*
 * Draws the bomb using GudodamaModel and the same texture file as GudodamaRenderer, at a larger
 * size. It spins about two axes, with the angle driven by the entity's tick counter plus
 * partialTick. The texture is darkened by a 0.1 colour factor.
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
import net.fenvevik.client.model.jutsu.GudodamaModel;
import net.fenvevik.entity.jutsu.EntityGudodamaBomb;

public class GudodamaBombRenderer extends EntityRenderer<EntityGudodamaBomb> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("fenvevik",
            "textures/entity/gudodama.png");

    /**
     * Built once in the constructor from GudodamaModel.LAYER_LOCATION, then reused for every draw
     * by this renderer.
     */
    private final GudodamaModel<EntityGudodamaBomb> model;

    public GudodamaBombRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new GudodamaModel<>(context.m_174023_(GudodamaModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(EntityGudodamaBomb entity, float entityYaw, float partialTick,
                         PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        poseStack.m_85841_(1.2f, 1.2f, 1.2f);
        // The first axis turns 8 degrees per tick, a full turn every 45 ticks. The second axis
        // turns at 0.3 of that rate, 2.4 degrees per tick, so the two spins never line up in a
        // simple repeat.
        float rotation = ((float)entity.f_19797_ + partialTick) * 8f;
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotation));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rotation * 0.3f));

        VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_110458_(TEXTURE));
        // RGB factors of 0.1 scale every texel to a tenth of its brightness, while alpha stays 1.
        model.m_7695_(poseStack, consumer, packedLight, OverlayTexture.f_118083_, 0.1f, 0.1f, 0.1f, 1f);

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(EntityGudodamaBomb entity) {
        return TEXTURE;
    }
}
