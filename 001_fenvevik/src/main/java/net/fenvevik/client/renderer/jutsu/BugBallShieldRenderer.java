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
import net.fenvevik.entity.custom.EntityBugBallShield;

import org.joml.Matrix4f;

/**
 * Renderer for the Bug Ball Shield (insect sphere).
 * Renders a spherical shield with a rotating animation.
 */
public class BugBallShieldRenderer extends EntityRenderer<EntityBugBallShield> {
    /**
     * The texture is bound for the render type, but every vertex is tinted to near-black, so it
     * mostly sets alpha and pattern.
     */
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/entity/bug_ball_shield.png");
    private static final float RADIUS = 1.4F;
    /**
     * The sphere is 12 latitude bands of 16 segments. Each band emits 16 * 4 = 64 vertices,
     * so 768 vertices per frame.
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

        // Lift to the sphere's center
        poseStack.m_252880_(0.0F, 0.9F, 0.0F);

        // Rotation animation for the rotating bugs look
        long time = entity.m_9236_().m_46467_();
        // The angle wraps at 360. The tilt below turns at 0.3 of this rate, so the two spins never
        // line up into a fixed pattern.
        float rot = (time + partialTick) * 0.8F % 360.0F;
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rot));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rot * 0.3F));

        // Draw a stylized dark smoky sphere (planet-like)
        int r = 10; // very dark
        int g = 10;
        int b = 10;
        int a = 200;
        RenderType renderType = RenderType.m_234338_(TEXTURE);
        VertexConsumer vc = bufferSource.m_6299_(renderType);
        Matrix4f mat = poseStack.m_85850_().m_252922_();
        renderSphere(mat, vc, r, g, b, a);

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    private void renderSphere(Matrix4f mat, VertexConsumer vc, int r, int g, int b, int a) {
        for (int stack = 0; stack < STACKS; stack++) {
            // phi runs from -PI/2 (bottom pole) to +PI/2 (top pole). Band 0 spans -90° to -75°
            // when STACKS is 12.
            float phi0 = (float)(Math.PI * stack / STACKS) - (float)Math.PI / 2.0F;
            float phi1 = (float)(Math.PI * (stack + 1) / STACKS) - (float)Math.PI / 2.0F;
            float y0 = RADIUS * (float)Math.sin(phi0);
            float y1 = RADIUS * (float)Math.sin(phi1);
            float r0 = RADIUS * (float)Math.cos(phi0);
            float r1 = RADIUS * (float)Math.cos(phi1);
            // The last quad ends at angle 2*PI, at the same place as slice 0 but with u = 1,
            // closing the seam without wrapping the texture.
            for (int slice = 0; slice < SLICES; slice++) {
                float theta = (float)(2.0 * Math.PI * slice / SLICES);
                float cosT = (float)Math.cos(theta);
                float sinT = (float)Math.sin(theta);
                float u = (float)slice / SLICES;
                float x0 = r0 * cosT, z0 = r0 * sinT;
                float v0 = stack / (float)STACKS;
                float x1 = r1 * cosT, z1 = r1 * sinT;
                float v1 = (stack + 1) / (float)STACKS;
                // Dividing a point on the sphere by RADIUS gives its unit outward normal.
                float nx0 = x0 / RADIUS, ny0 = y0 / RADIUS, nz0 = z0 / RADIUS;
                float nx1 = x1 / RADIUS, ny1 = y1 / RADIUS, nz1 = z1 / RADIUS;
                float thetaN = (float)(2.0 * Math.PI * (slice + 1) / SLICES);
                float cosN = (float)Math.cos(thetaN);
                float sinN = (float)Math.sin(thetaN);
                float uN = (float)(slice + 1) / SLICES;
                float x0n = r0 * cosN, z0n = r0 * sinN;
                float x1n = r1 * cosN, z1n = r1 * sinN;
                // Full-bright light so the shield ignores world lighting
                vc.m_252986_(mat, x0, y0, z0).m_6122_(r, g, b, a)
                  .m_7421_(u, v0).m_86008_(OverlayTexture.f_118083_)
                  .m_85969_(15728880).m_5601_(nx0, ny0, nz0).m_5752_();
                // Each slice adds one quad: lower then upper ring at this angle, then upper then
                // lower ring at the next angle.
                vc.m_252986_(mat, x1, y1, z1).m_6122_(r, g, b, a)
                  .m_7421_(u, v1).m_86008_(OverlayTexture.f_118083_)
                  .m_85969_(15728880).m_5601_(nx1, ny1, nz1).m_5752_();
                vc.m_252986_(mat, x1n, y1, z1n).m_6122_(r, g, b, a)
                  .m_7421_(uN, v1).m_86008_(OverlayTexture.f_118083_)
                  .m_85969_(15728880).m_5601_(x1n / RADIUS, ny1, z1n / RADIUS).m_5752_();
                vc.m_252986_(mat, x0n, y0, z0n).m_6122_(r, g, b, a)
                  .m_7421_(uN, v0).m_86008_(OverlayTexture.f_118083_)
                  .m_85969_(15728880).m_5601_(x0n / RADIUS, ny0, z0n / RADIUS).m_5752_();
            }
        }
    }

    @Override
    public ResourceLocation m_5478_(EntityBugBallShield entity) {
        return TEXTURE;
    }
}
