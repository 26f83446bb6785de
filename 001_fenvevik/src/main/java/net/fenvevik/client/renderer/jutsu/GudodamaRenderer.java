/*
 * Draws the gudodama with the same model class and texture as GudodamaBombRenderer, but smaller,
 * slower and untinted. It turns about one axis at a rate driven by the entity's tick count plus
 * partialTick.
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
import net.fenvevik.entity.jutsu.EntityGudodama;

public class GudodamaRenderer extends EntityRenderer<EntityGudodama> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("fenvevik",
            "textures/entity/gudodama.png");

    private final GudodamaModel<EntityGudodama> model;

    public GudodamaRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new GudodamaModel<>(context.m_174023_(GudodamaModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(EntityGudodama entity, float entityYaw, float partialTick,
                         PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();

        // 0.4 is one third of the bomb renderer's 1.2, so the two entities share assets but differ
        // in size.
        float scale = 0.4f;
        poseStack.m_85841_(scale, scale, scale);

        // Rotation animation
        float rotation = ((float)entity.f_19797_ + partialTick) * 3f;
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotation));

        VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_110458_(TEXTURE));
        // Factors of 1 leave the texture's colours and opacity as they are.
        model.m_7695_(poseStack, consumer, packedLight, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(EntityGudodama entity) {
        return TEXTURE;
    }
}
