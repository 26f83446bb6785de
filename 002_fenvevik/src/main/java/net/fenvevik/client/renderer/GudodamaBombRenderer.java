/*
 * Draws the bomb with the same gudodama model and texture as ExpansiveGudodamaRenderer, darkened
 * the same way. Here the scale is a fixed 1.2, and the bomb tumbles on two axes driven by its tick
 * count instead of spinning on one. The pose is restored before the base renderer runs.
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
import net.fenvevik.client.model.GudodamaModel;
import net.fenvevik.entity.EntityGudodamaBomb;

public class GudodamaBombRenderer extends EntityRenderer<EntityGudodamaBomb> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("fenvevik", "textures/entity/gudodama.png");
    private final GudodamaModel<EntityGudodamaBomb> model;

    public GudodamaBombRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new GudodamaModel<>(context.m_174023_(GudodamaModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(EntityGudodamaBomb entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        // The size is a constant, so unlike the expansive gudodama, the bomb never grows or
        // shrinks with the entity's state.
        poseStack.m_85841_(1.2f, 1.2f, 1.2f);
        // Continuously tumble around Y and X
        float rot = (entity.f_19797_ + partialTick) * 8f;
        // The f_252436_ turn gains 8 degrees per tick, a full turn every 45 ticks. The f_252529_
        // turn gains 2.4 degrees per tick, a full turn every 150 ticks.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rot));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rot * 0.3f));

        VertexConsumer vc = bufferSource.m_6299_(RenderType.m_110458_(TEXTURE));
        // Colour multipliers of 0.1 darken the shared texture to a tenth of its brightness, with
        // alpha 1 keeping it opaque.
        model.m_7695_(poseStack, vc, packedLight, OverlayTexture.f_118083_, 0.1f, 0.1f, 0.1f, 1f);

        poseStack.m_85849_();
        // Super runs after the pop, so the base renderer sees the caller's untransformed pose
        // stack.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(EntityGudodamaBomb entity) {
        // This is the texture file that ExpansiveGudodamaRenderer also returns.
        return TEXTURE;
    }
}
