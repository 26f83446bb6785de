/*
 * Generic wolf renderer using LightningWolfModel, with the texture supplied by whoever constructs
 * it. The overridden light hook returns 15 for every entity and position. An added layer draws the
 * model a second time with a glow texture, tinted warm yellow at low alpha. The main draw comes
 * from MobRenderer; only the texture choice, that light value and the layer are customised here.
 */
package net.fenvevik.client.renderer.jutsu;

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
import net.fenvevik.client.model.jutsu.LightningWolfModel;

public class LightningWolfRenderer<T extends Wolf> extends MobRenderer<T, LightningWolfModel<T>> {

    /**
     * Passing the texture in lets one renderer class serve several wolf entity types with
     * different skins.
     */
    private final ResourceLocation texture;

    public LightningWolfRenderer(EntityRendererProvider.Context context, ResourceLocation texture) {
        super(context, new LightningWolfModel<>(context.m_174023_(LightningWolfModel.LAYER_LOCATION)), 0.5f);
        this.texture = texture;
        this.m_115326_(new LightningGlowLayer<>(this));
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return texture;
    }

    @Override
    protected int m_6086_(T entity, BlockPos pos) {
        // A constant 15 is returned whatever the block position, so this value never reflects the
        // wolf's surroundings.
        return 15;
    }

    /**
     * Draws the parent's model again using GLOW_TEXTURE. The tint is 1, 0.8, 0.3 with alpha 0.35,
     * so the base skin shows through a yellow-orange sheen.
     */
    private static class LightningGlowLayer<T extends Wolf> extends RenderLayer<T, LightningWolfModel<T>> {
        private static final ResourceLocation GLOW_TEXTURE = ResourceLocation.fromNamespaceAndPath("fenvevik",
                "textures/entity/lightning_glow.png");

        public LightningGlowLayer(LightningWolfRenderer<T> renderer) {
            super(renderer);
        }

        @Override
        public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight,
                T entity, float limbSwing, float limbSwingAmount, float partialTick,
                float ageInTicks, float netHeadYaw, float headPitch) {
            VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_110488_(GLOW_TEXTURE));
            // The overlay comes from LivingEntityRenderer.m_115338_ with a second argument of 0,
            // and packedLight is passed on unchanged.
            this.m_117386_().m_7695_(poseStack, consumer, packedLight,
                    LivingEntityRenderer.m_115338_(entity, 0f), 1f, 0.8f, 0.3f, 0.35f);
        }
    }
}
