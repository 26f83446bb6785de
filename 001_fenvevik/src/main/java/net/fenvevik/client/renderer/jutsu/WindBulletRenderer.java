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
import net.fenvevik.client.model.jutsu.WindBulletModel;
import net.fenvevik.entity.jutsu.EntityWindBullet;

/**
 * Renderer for the Wind Bullet entity.
 *
 * Renders a softly pulsating, spinning sphere whose size grows with
 * the bullet's power.
 */
public class WindBulletRenderer extends EntityRenderer<EntityWindBullet> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/entity/wind_bullet.png");

    private final WindBulletModel<EntityWindBullet> model;

    public WindBulletRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new WindBulletModel<>(context.m_174023_(WindBulletModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(EntityWindBullet entity, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        float power = entity.getPower();

        // Visible radius ramps from a compact ball at low power to a large wind sphere.
        // Divided by 5 to get the model scale.
        float visibleRadius = 0.8f + power * 2.2f;
        float baseScaleFactor = visibleRadius / 5.0f;

        // Soft pulse so it reads as "in motion" instead of a static blob.
        long time = entity.m_9236_().m_46467_();
        // The pulse swings between 0.95 and 1.05 of the base scale.
        float pulse = 1.0f + (float) Math.sin((time + partialTick) * 0.3f) * 0.05f;
        float finalScale = baseScaleFactor * pulse;

        poseStack.m_85836_();

        // Continuous rotation around all three axes.
        float rotation = (time + partialTick) * 6.0f;
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotation));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rotation * 0.6f));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rotation * 0.3f));

        // Scaling after the rotations keeps the sphere's size independent of its spin.
        poseStack.m_85841_(finalScale, finalScale, finalScale);

        // White, losing some red as power rises.
        float r = 1.0f - power * 0.2f;
        float g = 1.0f;
        float b = 1.0f;

        VertexConsumer vertexConsumer = bufferSource.m_6299_(
            RenderType.m_110458_(TEXTURE));
        model.m_7695_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_,
            r, g, b, 1.0f);

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(EntityWindBullet entity) {
        return TEXTURE;
    }
}
