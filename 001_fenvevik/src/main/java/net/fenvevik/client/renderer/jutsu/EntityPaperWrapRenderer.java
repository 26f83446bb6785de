/*
 * Draws nothing for the paper wrap entity, leaving it invisible while still answering texture
 * lookups.
 */
package net.fenvevik.client.renderer.jutsu;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.fenvevik.entity.jutsu.EntityPaperWrap;

public class EntityPaperWrapRenderer extends EntityRenderer<EntityPaperWrap> {
    
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/particle/paper_leaf_0.png");

    public EntityPaperWrapRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * The empty body also skips the superclass call, so nothing from the base renderer, such as a
     * name tag, appears either.
     */
    @Override
    public void m_7392_(EntityPaperWrap entity, float entityYaw, float partialTick,
                     PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Render nothing - invisible entity
    }

    @Override
    public ResourceLocation m_5478_(EntityPaperWrap entity) {
        // Returned only to satisfy the texture lookup; the render method never draws with it.
        return TEXTURE;
    }
}
