/*
 * Draws EntityBoneSpike with BoneSpikeModel and spike_bone.png at the entity's packed light. Each
 * frame it passes the model f_19797_ plus partialTick through m_6973_, then rotates the pose by
 * 180 before drawing. The rotation and the draw sit inside one m_85836_/m_85849_ pair, and the
 * base class call comes after that pair.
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
import net.fenvevik.client.model.BoneSpikeModel;
import net.fenvevik.entity.custom.EntityBoneSpike;

public class BoneSpikeRenderer extends EntityRenderer<EntityBoneSpike> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/entity/spike_bone.png");
    private final BoneSpikeModel<EntityBoneSpike> model;

    public BoneSpikeRenderer(EntityRendererProvider.Context context) {
        super(context);
        // The model is built once from BoneSpikeModel.LAYER_LOCATION and shared by every spike
        // this renderer draws.
        this.model = new BoneSpikeModel<>(context.m_174023_(BoneSpikeModel.LAYER_LOCATION));
    }

    @Override
    public ResourceLocation m_5478_(EntityBoneSpike entity) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(EntityBoneSpike entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        // This runs before m_7695_ so the model is updated for this frame. f_19797_ + partialTick
        // is the only non-zero value passed.
        this.model.m_6973_(entity, 0, 0, entity.f_19797_ + partialTick, 0, 0);
        // The 180 rotation comes after m_6973_ and before the draw, inside the pair, so it affects
        // only this spike's geometry.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(180.0F));
        VertexConsumer vertexConsumer = bufferSource.m_6299_(RenderType.m_110452_(TEXTURE));
        this.model.m_7695_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        poseStack.m_85849_();
        // super runs after the pair is closed, so it does not see the 180 rotation.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }
}
