/*
 * Draws EntityWaterDragon through GeckoLib's GeoEntityRenderer with a WaterDragonModel, scaling
 * the whole render uniformly by the entity's getPower() value.
 */
package net.fenvevik.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.fenvevik.client.model.WaterDragonModel;
import net.fenvevik.entity.EntityWaterDragon;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class WaterDragonRenderer extends GeoEntityRenderer<EntityWaterDragon> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("fenvevik", "textures/entity/water_dragon.png");

    public WaterDragonRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new WaterDragonModel());
    }

    @Override
    public ResourceLocation m_5478_(EntityWaterDragon entity) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(EntityWaterDragon entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int light) {
        // The power value is the scale factor on all three axes, so a power of 1.5 gives 1.5 on
        // each. Unlike the other renderers here, super.m_7392_ runs after the scale call and
        // before m_85849_, so the parent draws with that scale.
        float scale = entity.getPower();
        poseStack.m_85836_();
        poseStack.m_85841_(scale, scale, scale);
        super.m_7392_(entity, yaw, partialTick, poseStack, buffer, light);
        poseStack.m_85849_();
    }

    // GeckoLib texture lookup, delegated to the entity texture
    public ResourceLocation getTextureLocation(GeoAnimatable animatable) {
        // The cast requires GeckoLib to pass an EntityWaterDragon; any other animatable throws
        // ClassCastException.
        return m_5478_((EntityWaterDragon) animatable);
    }
}
