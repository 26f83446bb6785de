/*
 * Gives EntityPaperWrap a renderer that draws nothing. The render override is empty and never
 * calls super, so the base renderer's own drawing is skipped as well. The texture it reports is a
 * particle image that is returned when asked for but never bound by this renderer.
 */
package net.fenvevik.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.fenvevik.entity.EntityPaperWrap;

public class EntityPaperWrapRenderer extends EntityRenderer<EntityPaperWrap> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("fenvevik", "textures/particle/paper_leaf_0.png");

    public EntityPaperWrapRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(EntityPaperWrap entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Renders nothing
    }

    @Override
    public ResourceLocation m_5478_(EntityPaperWrap entity) {
        return TEXTURE;
    }
}
