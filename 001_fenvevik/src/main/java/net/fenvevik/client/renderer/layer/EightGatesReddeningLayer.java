package net.fenvevik.client.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Applies a red-tinted color overlay on top of the player model.
 * Tint strength and opacity scale with gates opened (from Open 3).
 * At Open 7+, the overlay's alpha pulses.
 */
public class EightGatesReddeningLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    public EightGatesReddeningLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
            AbstractClientPlayer player, float limbSwing, float limbSwingAmount,
            float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {

        // A player without the ninja data capability counts as gate level 0, so the layer draws
        // nothing for them.
        int gateLevel = player.getCapability(NinjaDataProvider.NINJA_DATA)
                .map(cap -> cap.getGates()).orElse(0);

        if (gateLevel < 3) return;

        // Progress: Open 3→0.167, Open 4→0.333, ..., Open 8→1.0
        float t = (gateLevel - 2) / 6.0F;
        // Alpha rises from 0.38 at Open 3 to 0.8 at Open 8; for example, Open 5 gives t=0.5 and
        // alpha 0.55.
        float baseAlpha = 0.3F + 0.5F * t;

        // Pulsing at Open 7+ : pulses alpha on top of base
        if (gateLevel >= 7) {
            // The sine term swings alpha by up to ±0.2 at 0.4 radians per tick, a cycle of about
            // 15.7 ticks; the cap only ever trims the upper end, e.g. Open 8 peaks at 1.0 rather
            // than 1.0 and never drops below 0.6.
            float pulse = (float) Math.sin(ageInTicks * 0.4F) * 0.2F;
            baseAlpha = Math.min(1.0F, baseAlpha + pulse);
        }

        // Red tint deepens as more gates are opened
        float r = 1.0F;
        // Green and blue fall together while red stays at 1.0, so the tint stays pure red; Open 3
        // gives 0.867 and Open 8 gives 0.2.
        float g = 1.0F - 0.8F * t;  // down to 0.2 at Open 8
        float b = 1.0F - 0.8F * t;

        // The overlay reuses the player's own skin texture, so the tint follows the skin's shape
        // and transparency.
        RenderType renderType = RenderType.m_110473_(player.m_108560_());
        VertexConsumer vc = buffer.m_6299_(renderType);
        this.m_117386_().m_7695_(poseStack, vc, packedLight,
                OverlayTexture.f_118083_, r, g, b, baseAlpha);
    }
}
