/*
 * Draws the great fireball as one flat textured square whose size and colour come from the
 * entity's power, and which swells slightly over world time. The render method builds the
 * transform and picks the colour. It then gives the pose and a vertex consumer to renderQuad,
 * which emits four corners through vertex. The passed packedLight reaches only the super call; the
 * quad itself always gets 0xF000F0.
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
import net.fenvevik.entity.jutsu.EntityGreatFireball;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class GreatFireballRenderer extends EntityRenderer<EntityGreatFireball> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("fenvevik",
            "textures/entity/fireball.png");

    public GreatFireballRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(EntityGreatFireball entity, float entityYaw, float partialTick, PoseStack poseStack,
                         MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        float charge = entity.getPower();
        // Radius grows linearly with power: charge 0 gives 0.8, charge 0.5 gives 1.9, and charge 1
        // gives 3.0.
        float radius = 0.8f + charge * 2.2f;
        // Large flame with pulse
        long time = entity.m_9236_().m_46467_();
        // The sine term swings between -0.05 and +0.05, so the size stays within 0.95 to 1.05 of
        // the radius. A full cycle takes about 21 ticks (2π / 0.3). Adding partialTick keeps the
        // swell moving between ticks.
        float pulse = 1.0f + (float)Math.sin((time + partialTick) * 0.3f) * 0.05f;
        float scale = radius * pulse;
        poseStack.m_252781_(f_114476_.m_253208_());
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180f));
        poseStack.m_85841_(scale, scale, scale);
        // Orange-red, shifting toward yellow as the charge grows
        float red = 1f;
        // Charge 0.5 gives green 0.5 and blue 0. Charge 1 gives green 0.7 and blue 0.15. Blue
        // stays 0 until charge passes 0.7.
        float green = 0.3f + charge * 0.4f;
        float blue = charge > 0.7f ? (charge - 0.7f) * 0.5f : 0f;
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(TEXTURE));
        renderQuad(poseStack, consumer, red, green, blue, 0xF000F0);
        poseStack.m_85849_();
        // The base call runs after the local transforms are undone, so it does not see the
        // fireball's scale or rotation.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    /**
     * The corners span -0.5 to 0.5 on the z = 0 plane, so the quad's width equals the scale set
     * above. The texture's v = 1 edge sits at the bottom corners.
     */
    private void renderQuad(PoseStack poseStack, VertexConsumer consumer, float r, float g, float b, int light) {
        PoseStack.Pose entry = poseStack.m_85850_();
        Matrix4f matrix = entry.m_252922_();
        Matrix3f normalMatrix = entry.m_252943_();
        vertex(consumer, matrix, normalMatrix, -0.5f, -0.5f, 0f, 0f, 1f, r, g, b, light);
        vertex(consumer, matrix, normalMatrix, 0.5f, -0.5f, 0f, 1f, 1f, r, g, b, light);
        vertex(consumer, matrix, normalMatrix, 0.5f, 0.5f, 0f, 1f, 0f, r, g, b, light);
        vertex(consumer, matrix, normalMatrix, -0.5f, 0.5f, 0f, 0f, 0f, r, g, b, light);
    }

    private void vertex(VertexConsumer consumer, Matrix4f matrix, Matrix3f normal, float x, float y, float z, float u, float v, float r, float g, float b, int light) {
        // Alpha is always 1.0, and the normal is always (0, 1, 0) passed through the pose's normal
        // matrix.
        consumer.m_252986_(matrix, x, y, z).m_85950_(r, g, b, 1.0f).m_7421_(u, v).m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(normal, 0f, 1f, 0f).m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(EntityGreatFireball entity) {
        return TEXTURE;
    }

}
