/*
 * Draws EntityBijudama with the bijudama model built from its LAYER_LOCATION, scaled by 1.5 and
 * rotated by an angle that grows by 3 per unit of f_19797_. Adding partialTick to f_19797_ lets
 * the angle change between ticks. All of this happens inside one m_85836_/m_85849_ pair, before
 * the base class call.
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
import net.fenvevik.client.model.jutsu.bijudama;
import net.fenvevik.entity.jutsu.EntityBijudama;

public class BijudamaRenderer extends EntityRenderer<EntityBijudama> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "fenvevik", "textures/entity/bijudama.png");

    private final bijudama<EntityBijudama> model;

    public BijudamaRenderer(EntityRendererProvider.Context context) {
        super(context);

        // The model is built once here and reused for every frame and every entity this renderer
        // draws.
        this.model = new bijudama<>(context.m_174023_(bijudama.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(EntityBijudama entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        poseStack.m_85841_(1.5F, 1.5F, 1.5F);

        // Example: f_19797_ = 20 and partialTick = 0.5 give (20 + 0.5) × 3 = 61.5. The value is
        // not wrapped, so it keeps growing with f_19797_.
        float rotation = (entity.f_19797_ + partialTick) * 3.0F;
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotation));

        // The same TEXTURE is also what m_5478_ returns, so both stay in step.
        VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_110458_(TEXTURE));
        model.m_7695_(poseStack, consumer, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);

        poseStack.m_85849_();
        // Calling super after the pair is closed gives the base class the unscaled, unrotated
        // pose.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(EntityBijudama entity) {
        return TEXTURE;
    }
}
