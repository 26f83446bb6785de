/*
 * Draws the Chibaku Tensei ball with the shared Gudodama model at three times its size, spinning
 * about the vertical axis. The model is baked once in the constructor; each frame pushes a pose,
 * scales, rotates by an angle taken from the entity's age, draws the model with the entity's light
 * and untinted colours, and pops the pose before handing off to the base renderer.
 */
package net.fenvevik.client.renderer.jutsu;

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
import net.fenvevik.entity.jutsu.EntityChibakuTenseiBall;

/**
 * Renderer for Chibaku Tensei Ball - uses Gudodama model at 3x scale
 */
public class ChibakuTenseiBallRenderer extends EntityRenderer<EntityChibakuTenseiBall> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/entity/gudodama.png");
    private final GudodamaModel<EntityChibakuTenseiBall> model;

    public ChibakuTenseiBallRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new GudodamaModel<>(context.m_174023_(GudodamaModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(EntityChibakuTenseiBall entity, float entityYaw, float partialTick,
                     PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();

        // Scale is 3x
        float scale = 3.0F;
        poseStack.m_85841_(scale, scale, scale);

        // Rotate while flying
        float rotation = (entity.f_19797_ + partialTick) * 1.5F;
        // The angle grows 1.5 degrees per tick, with partialTick smoothing between ticks; e.g.
        // tickCount 40 and partialTick 0.5 give 60.75 degrees. It is never wrapped, so it keeps
        // growing with the entity's age.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotation));

        VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_110458_(TEXTURE));
        // Colour multipliers of 1 keep the texture's own colours, and the no-overlay value leaves
        // out any hurt or flash overlay.
        this.model.m_7695_(poseStack, consumer, packedLight, OverlayTexture.f_118083_,
                1.0F, 1.0F, 1.0F, 1.0F);

        // Popping before super means the base renderer's own drawing uses the unscaled, unrotated
        // pose.
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(EntityChibakuTenseiBall entity) {
        return TEXTURE;
    }
}
