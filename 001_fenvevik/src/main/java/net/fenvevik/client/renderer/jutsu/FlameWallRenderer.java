/*
 * Draws a flame wall as a thin, flat orange box one unit wide and one unit tall, whose
 * transparency pulses with world time and fades during the last 40 ticks of its life. render works
 * out one alpha per frame, turns the box a quarter turn about the vertical axis when the entity
 * faces along X, and passes the pose to renderCubeFaces, which emits six quads through quad. Every
 * vertex shares the same colour, alpha and light, and each face stretches the full texture.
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
import net.fenvevik.entity.jutsu.EntityFlameWall;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class FlameWallRenderer extends EntityRenderer<EntityFlameWall> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/entity/flame_wall.png");

    public FlameWallRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(EntityFlameWall entity, float entityYaw, float partialTick, PoseStack poseStack,
                     MultiBufferSource buffer, int packedLight) {
        int lifetimeLeft = entity.getLifetimeLeft();
        entity.getTotalLifetime();
        long time = entity.m_9236_().m_46467_();
        // The pulse swings between 0.9 and 1.1 as the sine of world time times 0.2, one full cycle
        // about every 31.4 ticks.
        float pulse = 1.0f + (float) Math.sin((time + partialTick) * 0.2f) * 0.1f;
        // The fade falls linearly over the last 40 ticks; e.g. 20 ticks left gives 0.5, and zero
        // or negative values are caught by the clamp below.
        float fadeAlpha = lifetimeLeft < 40 ? (lifetimeLeft / 40.0f) : 1.0f;
        // With full life, alpha ranges from 0.75 times 0.9, which is 0.675, up to 0.75 times 1.1,
        // which is 0.825.
        float alpha = 0.75f * fadeAlpha * pulse;
        // The clamp keeps alpha between 0.05 and 1, so the wall never fully vanishes while the
        // entity is still rendered.
        alpha = Math.max(0.05f, Math.min(1.0f, alpha));

        poseStack.m_85836_();
        if (entity.isFacingX()) {
            // A 90 degree turn about Y moves the wall's width, which lies along local X, onto
            // world Z.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(90.0f));
        }
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_234338_(TEXTURE));
        renderCubeFaces(poseStack, consumer, packedLight, alpha);
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    private void renderCubeFaces(PoseStack poseStack, VertexConsumer consumer, int light, float alpha) {
        // The pose matrix places the vertices; the normal matrix turns each face normal by the
        // same rotation.
        Matrix4f m = poseStack.m_85850_().m_252922_();
        Matrix3f n = poseStack.m_85850_().m_252943_();
        float r = 1.0f, g = 0.45f, b = 0.0f;
        // Half-thickness of the wall, so the box spans z from -0.04 to 0.04, 0.08 in all.
        float t = 0.04f;
        // Faces in order are front at +Z, back at -Z, the -X and +X ends, the bottom at y 0 and
        // the top at y 1, each with its outward normal as the last three values.
        quad(consumer, m, n, light, alpha, r, g, b, -0.5f, 0.0f, t, 0.5f, 0.0f, t, 0.5f, 1.0f, t, -0.5f, 1.0f, t, 0.0f, 0.0f, 1.0f);
        quad(consumer, m, n, light, alpha, r, g, b, 0.5f, 0.0f, -t, -0.5f, 0.0f, -t, -0.5f, 1.0f, -t, 0.5f, 1.0f, -t, 0.0f, 0.0f, -1.0f);
        quad(consumer, m, n, light, alpha, r, g, b, -0.5f, 0.0f, -t, -0.5f, 0.0f, t, -0.5f, 1.0f, t, -0.5f, 1.0f, -t, -1.0f, 0.0f, 0.0f);
        quad(consumer, m, n, light, alpha, r, g, b, 0.5f, 0.0f, t, 0.5f, 0.0f, -t, 0.5f, 1.0f, -t, 0.5f, 1.0f, t, 1.0f, 0.0f, 0.0f);
        quad(consumer, m, n, light, alpha, r, g, b, -0.5f, 0.0f, -t, 0.5f, 0.0f, -t, 0.5f, 0.0f, t, -0.5f, 0.0f, t, 0.0f, -1.0f, 0.0f);
        quad(consumer, m, n, light, alpha, r, g, b, -0.5f, 1.0f, t, 0.5f, 1.0f, t, 0.5f, 1.0f, -t, -0.5f, 1.0f, -t, 0.0f, 1.0f, 0.0f);
    }

    private void quad(VertexConsumer c, Matrix4f m, Matrix3f n, int light, float alpha, float r, float g, float b,
                  float x0, float y0, float z0, float x1, float y1, float z1, float x2, float y2, float z2,
                  float x3, float y3, float z3, float nx, float ny, float nz) {
        // The four corners get texture coordinates (0,0), (1,0), (1,1) and (0,1) in turn, so the
        // whole texture stretches over every face, even the thin ends; light is the entity's
        // packed light, not full-bright.
        c.m_252986_(m, x0, y0, z0).m_85950_(r, g, b, alpha).m_7421_(0.0f, 0.0f).m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(n, nx, ny, nz).m_5752_();
        c.m_252986_(m, x1, y1, z1).m_85950_(r, g, b, alpha).m_7421_(1.0f, 0.0f).m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(n, nx, ny, nz).m_5752_();
        c.m_252986_(m, x2, y2, z2).m_85950_(r, g, b, alpha).m_7421_(1.0f, 1.0f).m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(n, nx, ny, nz).m_5752_();
        c.m_252986_(m, x3, y3, z3).m_85950_(r, g, b, alpha).m_7421_(0.0f, 1.0f).m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(n, nx, ny, nz).m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(EntityFlameWall entity) {
        return TEXTURE;
    }
}
