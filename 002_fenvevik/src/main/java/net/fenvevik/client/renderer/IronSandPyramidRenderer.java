/*
 * Renders the iron sand pyramid as a mob with a 0.0F shadow radius, so it casts no shadow. The
 * scale hook stretches it vertically by the entity's grow progress, so it seems to rise out of the
 * ground.
 */
package net.fenvevik.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.fenvevik.client.model.IronSandPyramidModel;
import net.fenvevik.entity.EntityIronSandPyramid;

public class IronSandPyramidRenderer extends MobRenderer<EntityIronSandPyramid, IronSandPyramidModel<EntityIronSandPyramid>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("fenvevik", "textures/entity/iron_sand_pyramid.png");

    public IronSandPyramidRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new IronSandPyramidModel<>(ctx.m_174023_(IronSandPyramidModel.LAYER_LOCATION)), 0.0F);
    }

    @Override
    public ResourceLocation m_5478_(EntityIronSandPyramid entity) {
        return TEXTURE;
    }

    @Override
    protected void m_7546_(EntityIronSandPyramid entity, PoseStack poseStack, float partialTick) {
        // Scale vertically by grow progress so pyramid rises from the ground
        float progress = entity.getGrowProgress();
        // Only Y is scaled, so the base keeps its width. A progress of 0.5 draws the pyramid at
        // half height, and 0 flattens it completely.
        poseStack.m_85841_(1.0f, progress, 1.0f);
    }
}
