/*
 * Renders the wood golem as a mob with its baked model, a fixed texture and a 0.3 shadow radius,
 * enlarging the model twelvefold through the pose-stack override.
 */
package net.fenvevik.client.renderer.jutsu;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.fenvevik.client.model.jutsu.WoodGolemModel;
import net.fenvevik.entity.jutsu.EntityWoodGolem;

public class WoodGolemRenderer extends MobRenderer<EntityWoodGolem, WoodGolemModel<EntityWoodGolem>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "fenvevik", "textures/entity/wood_golem.png");

    public WoodGolemRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new WoodGolemModel<>(ctx.m_174023_(WoodGolemModel.LAYER_LOCATION)), 0.3F);
    }

    @Override
    public ResourceLocation m_5478_(EntityWoodGolem entity) {
        return TEXTURE;
    }

    @Override
    protected void m_7546_(EntityWoodGolem entity, PoseStack poseStack, float partialTick) {
        // A uniform factor of 12 on all three axes; the 0.3F shadow radius passed to the
        // constructor is a separate value and does not grow with this scale.
        poseStack.m_85841_(12.0F, 12.0F, 12.0F);
    }
}
