/*
 * Draws a flame wall as a thin, translucent orange slab built from hand-written quads instead of a
 * model. The render method derives an alpha from the remaining lifetime and the level's game time.
 * It turns the slab when the wall faces along X, then hands the current pose to renderCubeFaces.
 * That method emits six faces through quad, each of four vertices with one colour, alpha, light
 * and normal.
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
import net.fenvevik.entity.EntityFlameWall;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class FlameWallRenderer extends EntityRenderer<EntityFlameWall> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("fenvevik", "textures/entity/flame_wall.png");

    // Half-width of the wall along X
    private static final float HW = 0.5f;

    public FlameWallRenderer(EntityRendererProvider.Context context) { super(context); }

    @Override
    public void m_7392_(EntityFlameWall entity, float entityYaw, float partialTick,
            PoseStack poseStack, MultiBufferSource buffer, int packedLight) {

        int lifetime       = entity.getLifetimeLeft();
        entity.getTotalLifetime();
        // Game time is shared by the whole level, so every flame wall flickers in step, unlike
        // effects keyed to an entity's own tick count.
        long worldTime     = entity.m_9236_().m_46467_();

        // Flame flicker: slow pulse ±10%
        float flicker = 1.0f + (float) Math.sin((worldTime + partialTick) * 0.2f) * 0.10f;

        // Fade out in the last 40 ticks (≈2 s)
        float fade = (lifetime < 40) ? (lifetime / 40.0f) : 1.0f;

        // For example, 20 ticks left gives a fade of 0.5. At the flicker peak of 1.1, alpha
        // becomes 0.75 × 0.5 × 1.1 = 0.4125.
        float alpha = 0.75f * fade * flicker;
        // The clamp keeps alpha between 0.05 and 1. At 0 ticks left the raw value is 0, which is
        // raised to 0.05 so the wall stays faintly visible. A negative count is also raised to
        // 0.05. The top bound is never hit, because the largest raw value is 0.75 × 1.1 = 0.825.
        alpha = Math.max(0.05f, Math.min(1f, alpha));

        poseStack.m_85836_();

        // Turn the wall 90° around Y when it faces along X
        if (entity.isFacingX()) {
            // The rotation must be applied before renderCubeFaces, because that method reads the
            // pose matrices once and bakes them into every vertex.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(90f));
        }

        VertexConsumer vc = buffer.m_6299_(RenderType.m_234338_(TEXTURE));
        // The slab is drawn with the entity's packed light, so the glow does not brighten it
        // beyond the surrounding light level.
        renderCubeFaces(poseStack, vc, packedLight, alpha);

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    /**
     * Renders a thin slab (1 wide, 1 high, 2 * stroke thick along Z) as 6 quads.
     */
    private void renderCubeFaces(PoseStack poseStack, VertexConsumer vc, int light, float baseAlpha) {
        // Both matrices come from the top of the stack at call time. The position matrix moves the
        // corners, and the normal matrix turns the face normals so the lighting follows the same
        // rotation.
        Matrix4f mat = poseStack.m_85850_().m_252922_();
        Matrix3f nor = poseStack.m_85850_().m_252943_();

        // Orange colour; stroke is the half-thickness along Z
        float r  = 1.0f, g = 0.45f, b = 0.0f, stroke = 0.04f;

        // ===== FACE 1: +Z (front) =====
        quad(vc, mat, nor, light, baseAlpha, r, g, b, -HW, 0f, stroke, HW, 0f, stroke, HW, 1f, stroke, -HW, 1f, stroke, 0f, 0f, 1f);

        // ===== FACE 2: -Z (back) =====
        quad(vc, mat, nor, light, baseAlpha, r, g, b, HW, 0f, -stroke, -HW, 0f, -stroke, -HW, 1f, -stroke, HW, 1f, -stroke, 0f, 0f, -1f);

        // ===== FACE 3: -X (left) =====
        quad(vc, mat, nor, light, baseAlpha, r, g, b, -HW, 0f, -stroke, -HW, 0f, stroke, -HW, 1f, stroke, -HW, 1f, -stroke, -1f, 0f, 0f);

        // ===== FACE 4: +X (right) =====
        quad(vc, mat, nor, light, baseAlpha, r, g, b, HW, 0f, stroke, HW, 0f, -stroke, HW, 1f, -stroke, HW, 1f, stroke, 1f, 0f, 0f);

        // ===== FACE 5: bottom (-Y) =====
        quad(vc, mat, nor, light, baseAlpha, r, g, b, -HW, 0f, -stroke, HW, 0f, -stroke, HW, 0f, stroke, -HW, 0f, stroke, 0f, -1f, 0f);

        // ===== FACE 6: top (+Y) =====
        quad(vc, mat, nor, light, baseAlpha, r, g, b, -HW, 1f, stroke, HW, 1f, stroke, HW, 1f, -stroke, -HW, 1f, -stroke, 0f, 1f, 0f);
    }

    /**
     * Writes one quad as four vertices, in the order the corners are passed. Every vertex gets the
     * same colour, alpha, overlay, light and normal. The slab the callers build spans −0.5 to 0.5
     * in X, 0 to 1 in Y and ±0.04 in Z, giving a thickness of 0.08.
     */
    private void quad(VertexConsumer vc, Matrix4f mat, Matrix3f nor, int light, float alpha,
            float r, float g, float b,
            float x0, float y0, float z0,  float x1, float y1, float z1,
            float x2, float y2, float z2,  float x3, float y3, float z3,
            float nx, float ny, float nz) {

        // Quad corners: 4 vertices for each quad
        vc.m_252986_(mat, x0, y0, z0).m_85950_(r, g, b, alpha).m_7421_(0f, 0f).m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(nor, nx, ny, nz).m_5752_();
        // Texture corners run (0,0), (1,0), (1,1), (0,1) across the four vertices, so the whole
        // texture is stretched over each face regardless of the face's size.
        vc.m_252986_(mat, x1, y1, z1).m_85950_(r, g, b, alpha).m_7421_(1f, 0f).m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(nor, nx, ny, nz).m_5752_();
        vc.m_252986_(mat, x2, y2, z2).m_85950_(r, g, b, alpha).m_7421_(1f, 1f).m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(nor, nx, ny, nz).m_5752_();
        vc.m_252986_(mat, x3, y3, z3).m_85950_(r, g, b, alpha).m_7421_(0f, 1f).m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(nor, nx, ny, nz).m_5752_();
    }

    /**
     * The quads are coloured by vertex colour, and this texture is also the one bound for them in
     * m_7392_.
     */
    @Override
    public ResourceLocation m_5478_(EntityFlameWall e) { return TEXTURE; }
}
