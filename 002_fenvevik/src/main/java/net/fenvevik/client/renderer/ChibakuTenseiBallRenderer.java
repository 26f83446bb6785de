/*
 * Draws EntityChibakuTenseiBall as a GudodamaModel scaled to three times its size, turning slowly
 * about f_252436_ and untinted, with the gudodama texture. It pushes the pose, scales, rotates,
 * draws the model into a buffer for that texture, then pops before the super call.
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
import net.fenvevik.client.model.GudodamaModel;
import net.fenvevik.entity.EntityChibakuTenseiBall;

public class ChibakuTenseiBallRenderer extends EntityRenderer<EntityChibakuTenseiBall> {
	private static final ResourceLocation TEXTURE = new ResourceLocation("fenvevik",
			"textures/entity/gudodama.png");
	private final GudodamaModel<EntityChibakuTenseiBall> model;

	public ChibakuTenseiBallRenderer(EntityRendererProvider.Context ctx) {
		super(ctx);
		this.model = new GudodamaModel<>(ctx.m_174023_(GudodamaModel.LAYER_LOCATION));
	}

	@Override
	public void m_7392_(EntityChibakuTenseiBall entity, float entityYaw, float partialTick,
			PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		poseStack.m_85836_();

		// Scaling comes before the rotation, so the model spins about its own origin at its full
		// 3x size.
		poseStack.m_85841_(3.0f, 3.0f, 3.0f);

		// At 1.5 degrees per tick unit, one full turn takes 240 units. Unlike the portal and
		// shield renderers there is no modulo, so the angle keeps growing with f_19797_.
		float rotation = (entity.f_19797_ + partialTick) * 1.5f;
		poseStack.m_252781_(Axis.f_252436_.m_252977_(rotation));

		VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_110458_(TEXTURE));
		// All colour channels at 1 leave the texture unchanged, and the caller's packedLight is
		// passed straight through.
		this.model.m_7695_(poseStack, consumer, packedLight, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);

		poseStack.m_85849_();
		super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
	}

	@Override
	public ResourceLocation m_5478_(EntityChibakuTenseiBall entity) {
		return TEXTURE;
	}
}
