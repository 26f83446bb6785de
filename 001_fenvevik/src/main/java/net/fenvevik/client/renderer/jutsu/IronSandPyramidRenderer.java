/*
 * Mob renderer for the iron sand pyramid, built with a shadow radius of 0. Its only custom step
 * stretches the model vertically by the entity's grow progress, so the pyramid appears to rise
 * while its footprint stays the same.
 */
package net.fenvevik.client.renderer.jutsu;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.fenvevik.client.model.jutsu.IronSandPyramidModel;
import net.fenvevik.entity.jutsu.EntityIronSandPyramid;

public class IronSandPyramidRenderer extends MobRenderer<EntityIronSandPyramid, IronSandPyramidModel<EntityIronSandPyramid>> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("fenvevik",
            "textures/entity/iron_sand_pyramid.png");

    public IronSandPyramidRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new IronSandPyramidModel<>(ctx.m_174023_(IronSandPyramidModel.LAYER_LOCATION)), 0f);
    }

    @Override
    public ResourceLocation m_5478_(EntityIronSandPyramid entity) {
        return TEXTURE;
    }

    @Override
    protected void m_7546_(EntityIronSandPyramid entity, PoseStack poseStack, float partialTick) {
        // Scale based on grow progress
        float progress = entity.getGrowProgress();
        // Only the Y axis changes: a progress of 0.5 draws the pyramid at half height with full
        // width. A progress of 0 flattens it entirely.
        poseStack.m_85841_(1f, progress, 1f);
    }
}
