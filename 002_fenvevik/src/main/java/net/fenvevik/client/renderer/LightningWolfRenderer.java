/*
 * Renders wolf-based entities with a lightning model whose texture is fixed per renderer instance.
 * Any Wolf subtype can use this class, given the texture passed to the constructor. Body light is
 * always full brightness, and an added layer redraws the same model with a gold-tinted glow
 * texture at low alpha.
 */
package net.fenvevik.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Wolf;
import net.fenvevik.client.model.LightningWolfModel;

public class LightningWolfRenderer<T extends Wolf> extends MobRenderer<T, LightningWolfModel<T>> {
    /**
     * Set once in the constructor and returned for every entity this renderer draws.
     */
    private final ResourceLocation texture;

    public LightningWolfRenderer(EntityRendererProvider.Context context, ResourceLocation texture) {
        super(context, new LightningWolfModel<>(context.m_174023_(LightningWolfModel.LAYER_LOCATION)), 0.5F);
        this.texture = texture;
        this.m_115326_(new LightningGlowLayer<>(this));
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return this.texture;
    }

    @Override
    protected int m_6086_(T entity, BlockPos pos) {
        // 15 is the top of the 0 to 15 light scale. It is returned for any position, so the body
        // never darkens.
        return 15; // Full brightness - self-emitting lightning body
    }

    /**
     * This layer redraws the parent renderer's model with the glow texture. It is static and
     * private because only this renderer adds it.
     */
    private static class LightningGlowLayer<T extends Wolf> extends RenderLayer<T, LightningWolfModel<T>> {
        private static final ResourceLocation GLOW_TEXTURE = new ResourceLocation("fenvevik", "textures/entity/lightning_glow.png");

        public LightningGlowLayer(LightningWolfRenderer<T> renderer) {
            super(renderer);
        }

        @Override
        public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight,
                            T entity, float limbSwing, float limbSwingAmount, float partialTick,
                            float ageInTicks, float netHeadYaw, float headPitch) {
            VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_110488_(GLOW_TEXTURE));
            // The overlay comes from m_115338_ with 0.0F, where the other renderers here pass a
            // fixed overlay. The factors 1.0, 0.8 and 0.3 at 0.35 alpha keep the glow faint and
            // gold.
            this.m_117386_().m_7695_(poseStack, consumer, packedLight,
                    LivingEntityRenderer.m_115338_(entity, 0.0F),
                    1.0F, 0.8F, 0.3F, 0.35F);
        }
    }
}
