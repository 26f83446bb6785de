/*
 * Draws EntityBoshobuProjectile as a quarter-size GudodamaModel with the gudodama texture,
 * tumbling on two axes at a rate tied to f_19797_. It shares model and texture with
 * ChibakuTenseiBallRenderer but differs in scale, spin and tint.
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
import net.fenvevik.entity.EntityBoshobuProjectile;

public class BoshobuProjectileRenderer extends EntityRenderer<EntityBoshobuProjectile> {
	private static final ResourceLocation TEXTURE = new ResourceLocation("fenvevik",
			"textures/entity/gudodama.png");
	private final GudodamaModel<EntityBoshobuProjectile> model;

	public BoshobuProjectileRenderer(EntityRendererProvider.Context ctx) {
		super(ctx);
		this.model = new GudodamaModel<>(ctx.m_174023_(GudodamaModel.LAYER_LOCATION));
	}

	@Override
	public void m_7392_(EntityBoshobuProjectile entity, float entityYaw, float partialTick,
			PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		poseStack.m_85836_();

		// Scaling before the rotations shrinks the model about its own origin to a quarter of its
		// size.
		poseStack.m_85841_(0.25f, 0.25f, 0.25f);

		// At 15 degrees per tick unit, the model makes one full turn about f_252436_ every 24
		// units, while the f_252529_ turn runs at half that rate, one turn per 48 units.
		float rotation = (entity.f_19797_ + partialTick) * 15f;
		poseStack.m_252781_(Axis.f_252436_.m_252977_(rotation));
		poseStack.m_252781_(Axis.f_252529_.m_252977_(rotation * 0.5f));

		VertexConsumer consumer = bufferSource.m_6299_(
				RenderType.m_110458_(TEXTURE));
		// RGB of 0.7 darkens the texture to 70% while keeping it opaque.
		this.model.m_7695_(poseStack, consumer, packedLight, OverlayTexture.f_118083_,
				0.7f, 0.7f, 0.7f, 1f);

		poseStack.m_85849_();
		super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
	}

	@Override
	public ResourceLocation m_5478_(EntityBoshobuProjectile entity) {
		return TEXTURE;
	}
}
