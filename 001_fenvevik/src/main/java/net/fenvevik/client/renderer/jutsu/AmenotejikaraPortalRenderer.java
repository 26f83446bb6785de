/*
 * Draws a portal entity as sixteen stacked quads, one for each end_portal_N texture, each tinted
 * by the matching row of LAYER_COLORS. Every layer turns at a speed that rises with its index and
 * is shrunk a little more than the one before. m_7392_ first orients the whole stack with values
 * read from this.f_114476_.f_114358_. For each layer it then applies that layer's angle and scale
 * inside its own m_85836_/m_85849_ pair and hands off to renderQuad, which builds a 1-by-2-block
 * rectangle. Both arrays are filled once in the static block and must keep length 16 to match the
 * loop.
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
import net.fenvevik.entity.jutsu.EntityAmenotejuedkaraPortal;

import org.joml.Matrix4f;

/**
 * EntityAmenotejuedkaraPortal 渲染器
 * 渲染 16 层旋转的传送门视觉效果
 */
public class AmenotejikaraPortalRenderer extends EntityRenderer<EntityAmenotejuedkaraPortal> {

    /**
     * Index i holds end_portal_(i+1).png, so the files are numbered 1 to 16.
     */
    private static final ResourceLocation[] END_PORTAL_TEXTURES = new ResourceLocation[16];
    /**
     * Each row is RGBA in the range 0 to 1. Alpha falls from 0.9 at layer 0 to 0.15 at layer 15,
     * so later layers draw fainter.
     */
    private static final float[][] LAYER_COLORS;
    private static final float WIDTH = 1.0f;   // 传送门宽度 (1 block)
    private static final float HEIGHT = 2.0f;  // 传送门高度 (2 blocks)

    static {
        for (int i = 0; i < 16; i++) {
            END_PORTAL_TEXTURES[i] = ResourceLocation.fromNamespaceAndPath(
                    "fenvevik", "textures/entity/portal/end_portal_" + (i + 1) + ".png");
        }
        // 每层的 RGBA 颜色
        LAYER_COLORS = new float[][]{
            {0.2f, 0.1f, 0.4f, 0.9f},
            {0.15f, 0.08f, 0.5f, 0.85f},
            {0.1f, 0.05f, 0.6f, 0.8f},
            {0.08f, 0.04f, 0.65f, 0.75f},
            {0.06f, 0.03f, 0.7f, 0.7f},
            {0.05f, 0.02f, 0.75f, 0.65f},
            {0.2f, 0.0f, 0.8f, 0.6f},
            {0.3f, 0.0f, 0.85f, 0.55f},
            {0.1f, 0.0f, 0.9f, 0.5f},
            {0.05f, 0.0f, 0.95f, 0.45f},
            {0.15f, 0.05f, 0.8f, 0.4f},
            {0.25f, 0.1f, 0.7f, 0.35f},
            {0.35f, 0.0f, 0.6f, 0.3f},
            {0.4f, 0.0f, 0.5f, 0.25f},
            {0.45f, 0.05f, 0.4f, 0.2f},
            {0.5f, 0.1f, 0.3f, 0.15f}
        };
    }

    public AmenotejikaraPortalRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public void m_7392_(EntityAmenotejuedkaraPortal entity, float entityYaw, float partialTick,
                        PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();

        // 面向玩家
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-this.f_114476_.f_114358_.m_90590_()));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(this.f_114476_.f_114358_.m_90589_()));

        // 使用 time 作为旋转偏移，每层以不同速度旋转
        long time = entity.m_9236_().m_46467_();

        for (int i = 0; i < 16; i++) {
            poseStack.m_85836_();
            // Layer speed is 2 + 0.5·i per unit of time: 2 for layer 0 and 9.5 for layer 15.
            // Example: time 100, partialTick 0.5, i = 2 gives 100.5 × 3 = 301.5, which is below
            // 360, so the angle stays 301.5.
            float angle = ((time + partialTick) * (2.0f + i * 0.5f)) % 360.0f;
            poseStack.m_252781_(Axis.f_252403_.m_252977_(angle));
            // Layer 15 gets scale 1 − 15 × 0.012 = 0.82, so the stack narrows from the first layer
            // to the last.
            float scale = 1.0f - i * 0.012f;
            poseStack.m_85841_(scale, scale, scale);

            float[] col = LAYER_COLORS[i];
            renderQuad(poseStack, bufferSource, END_PORTAL_TEXTURES[i],
                    col[0], col[1], col[2], col[3]);

            // Closing the pair opened at the top of the loop keeps one layer's angle and scale
            // from adding onto the next layer.
            poseStack.m_85849_();
        }

        poseStack.m_85849_();
        // super runs after the outer pair is closed, so it does not see the facing rotations.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    private void renderQuad(PoseStack poseStack, MultiBufferSource bufferSource,
                            ResourceLocation texture, float r, float g, float b, float a) {
        // The render type is looked up on every call because each layer passes a different
        // texture.
        RenderType renderType = RenderType.m_234338_(texture);
        VertexConsumer vc = bufferSource.m_6299_(renderType);
        Matrix4f mat = poseStack.m_85850_().m_252922_();

        // The quad spans x from -0.5 to 0.5 and y from 0 to 2. It is centred sideways and rises
        // upward from the entity's origin.
        float x0 = -WIDTH / 2, x1 = WIDTH / 2;
        float y0 = 0, y1 = HEIGHT;

        // Example: r 0.2 gives 51, and alpha 0.9 gives 229.5, which the cast truncates to 229.
        int ri = (int)(r * 255), gi = (int)(g * 255), bi = (int)(b * 255), ai = (int)(a * 255);

        // Corners go bottom-left, bottom-right, top-right, top-left, with v = 1 at the bottom so
        // the texture is not drawn upside down. 15728880 equals 0xF000F0, the same packed light
        // value that GroundPIcRender uses.
        vc.m_252986_(mat, x0, y0, 0).m_6122_(ri, gi, bi, ai).m_7421_(0, 1).m_86008_(OverlayTexture.f_118083_).m_85969_(15728880).m_5601_(0, 0, 1).m_5752_();
        vc.m_252986_(mat, x1, y0, 0).m_6122_(ri, gi, bi, ai).m_7421_(1, 1).m_86008_(OverlayTexture.f_118083_).m_85969_(15728880).m_5601_(0, 0, 1).m_5752_();
        vc.m_252986_(mat, x1, y1, 0).m_6122_(ri, gi, bi, ai).m_7421_(1, 0).m_86008_(OverlayTexture.f_118083_).m_85969_(15728880).m_5601_(0, 0, 1).m_5752_();
        vc.m_252986_(mat, x0, y1, 0).m_6122_(ri, gi, bi, ai).m_7421_(0, 0).m_86008_(OverlayTexture.f_118083_).m_85969_(15728880).m_5601_(0, 0, 1).m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(EntityAmenotejuedkaraPortal entity) {
        // Only the first layer's texture is reported here. Drawing in m_7392_ uses all sixteen
        // textures directly.
        return END_PORTAL_TEXTURES[0];
    }
}
