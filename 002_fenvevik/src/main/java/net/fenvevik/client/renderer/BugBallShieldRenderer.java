/*
 * Draws EntityBugBallShield as a procedurally built textured sphere of radius 1.4, raised 0.9
 * above the entity origin and slowly spinning. m_7392_ sets up the pose and one buffer, then
 * renderSphere walks STACKS bands by SLICES segments and emits one quad per cell. sphereVertex
 * writes each vertex with a fixed colour, a fixed light value and a normal derived from its
 * position.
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
import net.fenvevik.entity.EntityBugBallShield;

import org.joml.Matrix4f;

public class BugBallShieldRenderer extends EntityRenderer<EntityBugBallShield> {
	private static final ResourceLocation TEXTURE = new ResourceLocation("fenvevik",
			"textures/entity/bug_ball_shield.png");
	private static final float RADIUS = 1.4f;
	/**
	 * 12 bands times 16 segments gives 192 quads, or 768 vertices per frame.
	 */
	private static final int STACKS = 12;
	private static final int SLICES = 16;

	public BugBallShieldRenderer(EntityRendererProvider.Context ctx) {
		super(ctx);
	}

	@Override
	public void m_7392_(EntityBugBallShield entity, float entityYaw, float partialTick,
			PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		poseStack.m_85836_();

		// Lifts the sphere centre 0.9 up; because the rotations are applied afterwards, the sphere
		// spins about the raised centre.
		poseStack.m_252880_(0f, 0.9f, 0f);

		long time = entity.m_9236_().m_46467_();
		// The sphere turns 0.8 degrees per time unit around f_252436_, or 450 units per turn, and
		// the second axis turns at 0.3 of that rate.
		float rot = (time + partialTick) * 0.8f % 360f;
		poseStack.m_252781_(Axis.f_252436_.m_252977_(rot));
		poseStack.m_252781_(Axis.f_252529_.m_252977_(rot * 0.3f));

		// Near-black, mostly opaque tint (alpha 200 of 255) applied to every vertex.
		int r = 10, g = 10, b = 10, a = 200;

		RenderType renderType = RenderType.m_234338_(TEXTURE);
		VertexConsumer vc = bufferSource.m_6299_(renderType);
		// The matrix is taken once after all transforms, so the whole sphere shares it.
		Matrix4f mat = poseStack.m_85850_().m_252922_();

		this.renderSphere(mat, vc, r, g, b, a);

		poseStack.m_85849_();
		super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
	}

	private void renderSphere(Matrix4f mat, VertexConsumer vc,
			int r, int g, int b, int a) {
		// Stacks go from the south pole (-pi/2) to the north pole; each emits a ring of quads.
		for (int stack = 0; stack < STACKS; stack++) {
			// Band latitudes: for stack 6, phi0 = π/2 − π/2 = 0, the equator, giving y0 = 0 and r0
			// = 1.4. At stack 0, phi0 = −π/2 and r0 ≈ 0, so the bottom band's quads collapse to a
			// point on one edge.
			float phi0 = (float)(Math.PI * stack / STACKS) - (float)(Math.PI / 2);
			float phi1 = (float)(Math.PI * (stack + 1) / STACKS) - (float)(Math.PI / 2);

			float y0 = RADIUS * (float)Math.sin(phi0);
			float y1 = RADIUS * (float)Math.sin(phi1);
			float r0 = RADIUS * (float)Math.cos(phi0);
			float r1 = RADIUS * (float)Math.cos(phi1);

			// The last quad ends at u=1 so the seam closes instead of wrapping to 0.
			for (int slice = 0; slice < SLICES; slice++) {
				float thetaA = (float)(2.0 * Math.PI * slice / SLICES);
				float thetaB = (float)(2.0 * Math.PI * (slice + 1) / SLICES);
				float cosA = (float)Math.cos(thetaA);
				float sinA = (float)Math.sin(thetaA);
				float cosB = (float)Math.cos(thetaB);
				float sinB = (float)Math.sin(thetaB);

				// v runs from 0 at the south pole to 1 at the north pole, and u runs from 0 to 1
				// around the sphere.
				float uA = (float)slice / SLICES;
				float uB = (float)(slice + 1) / SLICES;
				float v0 = (float)stack / STACKS;
				float v1 = (float)(stack + 1) / STACKS;

				// Corners go lower-A, upper-A, upper-B, lower-B, giving the same winding for every
				// quad.
				this.sphereVertex(mat, vc, r0 * cosA, y0, r0 * sinA, uA, v0, r, g, b, a);
				this.sphereVertex(mat, vc, r1 * cosA, y1, r1 * sinA, uA, v1, r, g, b, a);
				this.sphereVertex(mat, vc, r1 * cosB, y1, r1 * sinB, uB, v1, r, g, b, a);
				this.sphereVertex(mat, vc, r0 * cosB, y0, r0 * sinB, uB, v0, r, g, b, a);
			}
		}
	}

	private void sphereVertex(Matrix4f mat, VertexConsumer vc, float x, float y, float z,
			float u, float v, int r, int g, int b, int a) {
		// Dividing by RADIUS turns the position into an outward normal of roughly unit length,
		// since every vertex lies at distance RADIUS from the centre.
		vc.m_252986_(mat, x, y, z).m_6122_(r, g, b, a).m_7421_(u, v)
				.m_86008_(OverlayTexture.f_118083_).m_85969_(0x00F000F0)
				.m_5601_(x / RADIUS, y / RADIUS, z / RADIUS).m_5752_();
	}

	@Override
	public ResourceLocation m_5478_(EntityBugBallShield entity) {
		return TEXTURE;
	}
}
