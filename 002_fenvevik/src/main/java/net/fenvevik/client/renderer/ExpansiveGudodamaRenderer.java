/*
 * Draws the gudodama model for EntityExpansiveGudodama, scaled uniformly by the entity's
 * getVisualScale and spun by its tick count. The model is darkened through its colour multipliers.
 * The pose is restored before super runs, so the base renderer works on the untransformed stack.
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
import net.fenvevik.entity.EntityExpansiveGudodama;

public class ExpansiveGudodamaRenderer extends EntityRenderer<EntityExpansiveGudodama> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("fenvevik", "textures/entity/gudodama.png");
    private final GudodamaModel<EntityExpansiveGudodama> model;

    public ExpansiveGudodamaRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new GudodamaModel<>(context.m_174023_(GudodamaModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(EntityExpansiveGudodama entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        // The scale is read fresh every frame, so the model's size follows the entity's
        // getVisualScale from one frame to the next.
        float scale = entity.getVisualScale();
        poseStack.m_85841_(scale, scale, scale);
        // Slowly spin around the Y axis
        float rotation = (entity.f_19797_ + partialTick) * 1.5f;
        // The angle grows by 1.5 degrees per tick and is never wrapped. At tick 240 it reaches
        // 360, which is one full turn every 240 ticks, or 12 seconds at 20 ticks per second.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotation));

        VertexConsumer vc = bufferSource.m_6299_(RenderType.m_110458_(TEXTURE));
        // Red, green and blue multipliers of 0.1 cut the texture to a tenth of its brightness, and
        // alpha 1 keeps it opaque.
        model.m_7695_(poseStack, vc, packedLight, OverlayTexture.f_118083_, 0.1f, 0.1f, 0.1f, 1f);

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(EntityExpansiveGudodama entity) {
        // This is the same texture file that GudodamaBombRenderer uses.
        return TEXTURE;
    }
}
