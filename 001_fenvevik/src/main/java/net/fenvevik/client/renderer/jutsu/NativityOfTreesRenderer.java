/*
 * Draws an EntityNativitySpike with a NativityOfTreesModel. The pose is turned half a turn about
 * X, left at unit scale and shifted 1.5 units, then the model is posed from the entity's age and
 * drawn untinted and opaque. The model is built once per renderer and shared by every spike it
 * draws, so each frame's animation call must come before that frame's draw call.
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
import net.fenvevik.client.model.jutsu.NativityOfTreesModel;
import net.fenvevik.entity.jutsu.EntityNativitySpike;

public class NativityOfTreesRenderer extends EntityRenderer<EntityNativitySpike> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/entity/wood_segment.png");
    private final NativityOfTreesModel<EntityNativitySpike> model;

    public NativityOfTreesRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.model = new NativityOfTreesModel<>(ctx.m_174023_(NativityOfTreesModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(EntityNativitySpike entity, float entityYaw, float partialTick,
            PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();

        // Flip the model upside down around the X axis
        poseStack.m_252781_(Axis.f_252529_.m_252977_(180.0F));

        // Model units are used directly (16 = 1 block)
        poseStack.m_85841_(1.0F, 1.0F, 1.0F);

        // Shift the flipped model relative to the entity position
        poseStack.m_85837_(0.0D, -1.5D, 0.0D);

        VertexConsumer vertexConsumer = bufferSource.m_6299_(RenderType.m_110452_(TEXTURE));

        // Set animation values from entity
        this.model.m_6973_(entity, 0.0F, 0.0F, entity.f_19797_ + partialTick, 0.0F, 0.0F);
        this.model.m_7695_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(EntityNativitySpike entity) {
        return TEXTURE;
    }
}
