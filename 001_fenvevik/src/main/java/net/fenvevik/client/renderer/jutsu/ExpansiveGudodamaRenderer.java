/*
 * Draws the expanding Gudodama with the same model and texture as the Chibaku Tensei ball, but
 * sized each frame from the entity's visual scale and with colour multipliers of 0.1 so it shows
 * nearly black. The pose is pushed, scaled, spun about the vertical axis by the entity's age, and
 * popped before the base renderer runs.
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
import net.fenvevik.entity.jutsu.EntityExpansiveGudodama;

/**
 * Renderer for EntityExpansiveGudodama - uses Gudodama model but rendered
 * black and scaled up.
 */
public class ExpansiveGudodamaRenderer extends EntityRenderer<EntityExpansiveGudodama> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("fenvevik",
            "textures/entity/gudodama.png");
    private final GudodamaModel<EntityExpansiveGudodama> model;

    public ExpansiveGudodamaRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new GudodamaModel<>(context.m_174023_(GudodamaModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(EntityExpansiveGudodama entity, float entityYaw, float partialTick, PoseStack poseStack,
            MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();

        // Scale based on entity's current size
        float scale = entity.getVisualScale();
        // The size comes from the entity each frame, so growth is driven entirely by
        // getVisualScale; a value of 0 collapses the model to a point.
        poseStack.m_85841_(scale, scale, scale);

        // Rotate slowly while growing
        float rotation = (entity.f_19797_ + partialTick) * 1.5F;
        // Turns 1.5 degrees per tick, the same rate as the Chibaku Tensei ball; e.g. tickCount 100
        // gives 150 degrees.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotation));

        // Render with BLACK tint
        VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_110458_(TEXTURE));
        // Each colour channel is multiplied by 0.1, so a texel channel of 200 draws as 20, while
        // alpha stays at full.
        this.model.m_7695_(poseStack, consumer, packedLight, OverlayTexture.f_118083_,
                0.1F, 0.1F, 0.1F, 1.0F); // Dark tint! Very dark

        poseStack.m_85849_();
        // Runs after the pop so the base renderer does not inherit the scale or spin.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(EntityExpansiveGudodama entity) {
        return TEXTURE;
    }
}
