/*
 * Draws EntityAmenotejuedkaraPortal as a stack of 16 translucent textured quads. Each quad spins
 * at its own speed around the f_252403_ axis and is slightly smaller than the one before. m_7392_
 * first turns the pose using values from f_114476_.f_114358_, then loops over the layers, and
 * renderQuad emits one 1×2 quad per layer in that layer's colour. END_PORTAL_TEXTURES and
 * LAYER_COLORS are indexed together by layer, so both must hold 16 entries.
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
import net.fenvevik.entity.EntityAmenotejuedkaraPortal;

import org.joml.Matrix4f;

public class AmenotejikaraPortalRenderer extends EntityRenderer<EntityAmenotejuedkaraPortal> {
	/**
	 * Filled in the static block with end_portal_1.png through end_portal_16.png; index i maps to
	 * file i+1.
	 */
	private static final ResourceLocation[] END_PORTAL_TEXTURES = new ResourceLocation[16];
	/**
	 * RGBA per layer in the range 0..1; alpha falls from 0.9 on layer 0 to 0.15 on layer 15, so
	 * the later, smaller layers are fainter.
	 */
	private static final float[][] LAYER_COLORS;
	/**
	 * Quad size in model units: centred on x and spanning y from 0 up to HEIGHT.
	 */
	private static final float WIDTH = 1.0f;
	private static final float HEIGHT = 2.0f;

	static {
		for (int i = 0; i < 16; i++) {
			END_PORTAL_TEXTURES[i] = new ResourceLocation("fenvevik",
					"textures/entity/portal/end_portal_" + (i + 1) + ".png");
		}
		LAYER_COLORS = new float[][] {
			{0.20f, 0.10f, 0.40f, 0.9f}, {0.15f, 0.08f, 0.50f, 0.85f}, {0.10f, 0.05f, 0.60f, 0.8f},
			{0.08f, 0.04f, 0.65f, 0.75f}, {0.06f, 0.03f, 0.70f, 0.7f}, {0.05f, 0.02f, 0.75f, 0.65f},
			{0.20f, 0.00f, 0.80f, 0.6f}, {0.30f, 0.00f, 0.85f, 0.55f}, {0.10f, 0.00f, 0.90f, 0.5f},
			{0.05f, 0.00f, 0.95f, 0.45f}, {0.15f, 0.05f, 0.80f, 0.4f}, {0.25f, 0.10f, 0.70f, 0.35f},
			{0.35f, 0.00f, 0.60f, 0.30f}, {0.40f, 0.00f, 0.50f, 0.25f}, {0.45f, 0.05f, 0.40f, 0.20f},
			{0.50f, 0.10f, 0.30f, 0.15f}
		};
	}

	public AmenotejikaraPortalRenderer(EntityRendererProvider.Context ctx) {
		super(ctx);
	}

	@Override
	public void m_7392_(EntityAmenotejuedkaraPortal entity, float entityYaw, float partialTick,
			PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		poseStack.m_85836_();

		// Applied once outside the loop so every layer shares this orientation; the outer push
		// keeps it off the caller's pose.
		poseStack.m_252781_(Axis.f_252436_.m_252977_(-this.f_114476_.f_114358_.m_90590_()));
		poseStack.m_252781_(Axis.f_252529_.m_252977_(this.f_114476_.f_114358_.m_90589_()));

		long time = entity.m_9236_().m_46467_();

		for (int i = 0; i < 16; i++) {
			// Each layer gets its own push/pop so its spin and scale do not compound into the next
			// layer.
			poseStack.m_85836_();

			// Speed grows by 0.5 per layer index: layer 0 turns 2 degrees per time unit and layer
			// 15 turns 9.5, and the modulo keeps the angle within 0..360.
			float angle = (time + partialTick) * (2.0f + i * 0.5f) % 360f;
			poseStack.m_252781_(Axis.f_252403_.m_252977_(angle));

			// Layer 0 is full size and each later layer shrinks by a further 1.2%, so layer 15
			// ends at 0.82.
			float scale = 1.0f - i * 0.012f;
			poseStack.m_85841_(scale, scale, scale);

			float[] col = LAYER_COLORS[i];
			this.renderQuad(poseStack, bufferSource, END_PORTAL_TEXTURES[i],
					col[0], col[1], col[2], col[3]);

			poseStack.m_85849_();
		}

		// Popping before super restores the caller's pose as it was before super runs.
		poseStack.m_85849_();
		super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
	}

	private void renderQuad(PoseStack poseStack, MultiBufferSource bufferSource,
			ResourceLocation texture, float r, float g, float b, float a) {
		// A buffer is fetched on each call because each layer uses a different texture.
		RenderType renderType = RenderType.m_234338_(texture);
		VertexConsumer vc = bufferSource.m_6299_(renderType);
		Matrix4f mat = poseStack.m_85850_().m_252922_();

		float x0 = -WIDTH / 2;
		float x1 = WIDTH / 2;
		float y0 = 0.0f;
		float y1 = HEIGHT;

		// Colour floats become 0..255 by truncation; for example, alpha 0.9 gives 229.
		int ri = (int)(r * 255), gi = (int)(g * 255), bi = (int)(b * 255), ai = (int)(a * 255);

		// Vertices run bottom-left, bottom-right, top-right, top-left, with v at 1 on y0 and 0 on
		// y1 so the texture is upright. The light value is fixed rather than taken from
		// packedLight, and every vertex uses the normal (0, 0, 1).
		vc.m_252986_(mat, x0, y0, 0).m_6122_(ri, gi, bi, ai).m_7421_(0, 1)
			.m_86008_(OverlayTexture.f_118083_).m_85969_(0x00F000F0).m_5601_(0, 0, 1).m_5752_();
		vc.m_252986_(mat, x1, y0, 0).m_6122_(ri, gi, bi, ai).m_7421_(1, 1)
			.m_86008_(OverlayTexture.f_118083_).m_85969_(0x00F000F0).m_5601_(0, 0, 1).m_5752_();
		vc.m_252986_(mat, x1, y1, 0).m_6122_(ri, gi, bi, ai).m_7421_(1, 0)
			.m_86008_(OverlayTexture.f_118083_).m_85969_(0x00F000F0).m_5601_(0, 0, 1).m_5752_();
		vc.m_252986_(mat, x0, y1, 0).m_6122_(ri, gi, bi, ai).m_7421_(0, 0)
			.m_86008_(OverlayTexture.f_118083_).m_85969_(0x00F000F0).m_5601_(0, 0, 1).m_5752_();
	}

	@Override
	public ResourceLocation m_5478_(EntityAmenotejuedkaraPortal entity) {
		// Only the first texture is reported here, although the drawing itself uses all 16.
		return END_PORTAL_TEXTURES[0];
	}
}
