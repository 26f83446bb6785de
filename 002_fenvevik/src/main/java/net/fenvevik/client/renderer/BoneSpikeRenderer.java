/*
 * Draws EntityBoneSpike with BoneSpikeModel and one fixed texture. The model is posed from the
 * entity's f_19797_ plus partialTick, then drawn turned 180 degrees about f_252403_.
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
import net.fenvevik.client.model.BoneSpikeModel;
import net.fenvevik.entity.EntityBoneSpike;

public class BoneSpikeRenderer extends EntityRenderer<EntityBoneSpike> {
	private static final ResourceLocation TEXTURE = new ResourceLocation("fenvevik",
			"textures/entity/spike_bone.png");
	private final BoneSpikeModel<EntityBoneSpike> model;

	public BoneSpikeRenderer(EntityRendererProvider.Context ctx) {
		super(ctx);
		this.model = new BoneSpikeModel<>(ctx.m_174023_(BoneSpikeModel.LAYER_LOCATION));
	}

	@Override
	public ResourceLocation m_5478_(EntityBoneSpike entity) {
		return TEXTURE;
	}

	@Override
	public void m_7392_(EntityBoneSpike entity, float entityYaw, float partialTick,
			PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		poseStack.m_85836_();

		// Must run before m_7695_ so the model is drawn with this frame's pose; adding partialTick
		// to the tick value keeps the motion smooth between ticks.
		this.model.m_6973_(entity, 0f, 0f, entity.f_19797_ + partialTick, 0f, 0f);

		// The flip sits inside the push/pop pair, so it affects only this model and not the super
		// call.
		poseStack.m_252781_(Axis.f_252403_.m_252977_(180f));

		VertexConsumer vertexConsumer = bufferSource.m_6299_(
				RenderType.m_110452_(TEXTURE));
		// Drawn untinted, with colour and alpha all at 1, using the caller's packedLight.
		this.model.m_7695_(poseStack, vertexConsumer, packedLight,
				OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);

		poseStack.m_85849_();
		super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
	}
}
