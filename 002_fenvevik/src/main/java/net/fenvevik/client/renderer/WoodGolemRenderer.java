/*
 * Draws EntityWoodGolem as a standard MobRenderer, with a WoodGolemModel built from its baked
 * layer, a 0.3F shadow radius and a fixed texture, enlarged twelvefold.
 */
package net.fenvevik.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.fenvevik.client.model.WoodGolemModel;
import net.fenvevik.entity.EntityWoodGolem;

public class WoodGolemRenderer extends MobRenderer<EntityWoodGolem, WoodGolemModel<EntityWoodGolem>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("fenvevik", "textures/entity/wood_golem.png");

    public WoodGolemRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new WoodGolemModel<>(ctx.m_174023_(WoodGolemModel.LAYER_LOCATION)), 0.3F);
    }

    @Override
    public ResourceLocation m_5478_(EntityWoodGolem entity) {
        return TEXTURE;
    }

    @Override
    protected void m_7546_(EntityWoodGolem entity, PoseStack poseStack, float partialTick) {
        // The factor 12 on every axis does not depend on the entity or partialTick. This method
        // has no m_85836_/m_85849_ pair of its own.
        poseStack.m_85841_(12.0F, 12.0F, 12.0F);
    }
}
