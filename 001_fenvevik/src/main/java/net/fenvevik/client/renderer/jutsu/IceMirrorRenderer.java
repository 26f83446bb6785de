/*
 * Draws the ice mirror model turned to face by the entity's yaw, with a fixed icy tint and partial
 * transparency. The same texture serves both the draw and the texture lookup.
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
import net.fenvevik.client.model.jutsu.IceMirrorModel;
import net.fenvevik.entity.jutsu.EntityIceMirror;

public class IceMirrorRenderer extends EntityRenderer<EntityIceMirror> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("fenvevik",
            "textures/entity/ice_mirror.png");

    private final IceMirrorModel<EntityIceMirror> model;

    public IceMirrorRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new IceMirrorModel<>(context.m_174023_(IceMirrorModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(EntityIceMirror entity, float entityYaw, float partialTick,
                         PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();

        // Rotate to match entity yaw
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-entity.m_146908_() + 180f));

        // This render type is the same one IceAuraRenderHandler uses for its translucent shell.
        VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_110470_(TEXTURE));
        // The tint matches the ice aura's RGB (0.6, 0.9, 1.0), but alpha is fixed at 0.7 rather
        // than pulsing.
        model.m_7695_(poseStack, consumer, packedLight, OverlayTexture.f_118083_, 0.6f, 0.9f, 1f, 0.7f);

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(EntityIceMirror entity) {
        return TEXTURE;
    }
}
