/*
 * Draws the ice mirror entity as a pale blue, partly transparent model turned by its own m_146908_
 * value. The turn is confined between m_85836_ and m_85849_, so the base renderer call that
 * follows sees the original pose. Texture lookups always get the same fixed texture.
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
import net.fenvevik.client.model.IceMirrorModel;
import net.fenvevik.entity.EntityIceMirror;

public class IceMirrorRenderer extends EntityRenderer<EntityIceMirror> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("fenvevik", "textures/entity/ice_mirror.png");
    private final IceMirrorModel<EntityIceMirror> model;

    public IceMirrorRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new IceMirrorModel<>(context.m_174023_(IceMirrorModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(EntityIceMirror entity, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        // The angle comes from the entity's m_146908_, not the entityYaw argument. Negating it and
        // adding 180 maps 0 to 180, 90 to 90 and 180 to 0.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-entity.m_146908_() + 180.0F));
        VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_110470_(TEXTURE));
        // The red, green and blue factors of 0.6, 0.9 and 1.0 shift the texture toward pale blue.
        // Alpha 0.7 goes to the same m_110470_ render type the ice aura overlay uses for its
        // see-through tint.
        this.model.m_7695_(poseStack, consumer, packedLight, OverlayTexture.f_118083_,
                0.6F, 0.9F, 1.0F, 0.7F);
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(EntityIceMirror entity) {
        return TEXTURE;
    }
}
