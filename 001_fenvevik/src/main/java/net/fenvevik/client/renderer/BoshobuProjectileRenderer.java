/*
 * Renders an EntityBoshobuProjectile as the Gudodama model with the gudodama texture, at a quarter
 * of its size, tinted grey and spinning about two axes. All of the transforms sit in a push/pop
 * block that closes before the base renderer runs, so the base call sees the untouched pose.
 */
package net.fenvevik.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.fenvevik.client.model.jutsu.GudodamaModel;
import net.fenvevik.entity.custom.EntityBoshobuProjectile;

public class BoshobuProjectileRenderer extends EntityRenderer<EntityBoshobuProjectile> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/entity/gudodama.png"); 
    /**
     * Baked once from the Gudodama layer in the constructor and reused for every entity.
     */
    private final GudodamaModel<EntityBoshobuProjectile> model;

    public BoshobuProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new GudodamaModel<>(context.m_174023_(GudodamaModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(EntityBoshobuProjectile entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        
        // Scale down to a quarter
        poseStack.m_85841_(0.25F, 0.25F, 0.25F);
        
        // Spinning effect
        float spin = (entity.f_19797_ + partialTick) * 15.0F;
        // The spin is 15° per tick about f_252436_, then half of that about f_252529_, applied in
        // that order. At tick 10 with partialTick 0.5 this gives 157.5° and 78.75°, and
        // partialTick smooths the motion between ticks.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(spin));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(spin * 0.5F));

        VertexConsumer buffer = bufferSource.m_6299_(RenderType.m_110458_(TEXTURE));
        // RGB 0.7 darkens the texture to 70 percent, and alpha 1 keeps it opaque.
        this.model.m_7695_(poseStack, buffer, packedLight, OverlayTexture.f_118083_, 0.7F, 0.7F, 0.7F, 1.0F);
        
        poseStack.m_85849_();
        // Called after the pop, so whatever the base renderer draws is neither scaled nor spun.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(EntityBoshobuProjectile entity) {
        // The same texture that the render type above uses.
        return TEXTURE;
    }
}
