/*
 * Draws the shuriken model spinning about the vertical axis. While the entity reports impact
 * ticks, it spins faster, grows larger and shifts its tint. The spin and scale sit inside a pushed
 * pose that is popped before the superclass render.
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
import net.minecraft.util.Mth;
import net.fenvevik.client.model.RasenshurikenModel;
import net.fenvevik.entity.EntityRasenshuriken;

public class RasenshurikenRenderer extends EntityRenderer<EntityRasenshuriken> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("fenvevik", "textures/entity/rasenshuriken.png");
    private final RasenshurikenModel model;

    public RasenshurikenRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.model = new RasenshurikenModel(ctx.m_174023_(RasenshurikenModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(EntityRasenshuriken entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int light) {
        poseStack.m_85836_();
        
        // Spin animation — faster when impacted
        int impactTicks = entity.getImpactTicks();
        float spinSpeed = impactTicks > 0 ? 30.0f : 15.0f;
        // The spin is age-based: at age 10 with a partial tick of 0.5 it is 157.5° normally, and
        // 315° during impact.
        float spin = (entity.f_19797_ + partialTick) * spinSpeed;
        poseStack.m_252781_(Axis.f_252436_.m_252977_(spin));

        // Scale: larger on impact
        float renderScale = entity.getRenderScale();
        // With a render scale of 5, the model is drawn at 1.0 during impact but 0.4 otherwise, a
        // 2.5× jump when impact starts.
        float scaleFactor = impactTicks > 0 ? renderScale / 5.0f : 0.08f * renderScale;
        poseStack.m_85841_(scaleFactor, scaleFactor, scaleFactor);

        // Blue glow — brighter/more intense on impact
        float r = 0.4f, g = 0.85f, b = 1.0f;
        if (impactTicks > 0) {
            float pulse = 0.5f + 0.5f * Mth.m_14031_(impactTicks * 0.4f);
            // Only red follows the pulse: a pulse of 0.5 gives r = 0.8, and a pulse of 1 gives r =
            // 1.0.
            r = 0.6f + 0.4f * pulse;
            g = 0.95f;
            b = 1.0f;
        }

        // The rgb values multiply the texture colour, while alpha stays at 1.
        VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110458_(TEXTURE));
        model.m_7695_(poseStack, vertexConsumer, light, OverlayTexture.f_118083_, r, g, b, 1.0f);

        poseStack.m_85849_();
        super.m_7392_(entity, yaw, partialTick, poseStack, buffer, light);
    }

    @Override
    public ResourceLocation m_5478_(EntityRasenshuriken entity) {
        return TEXTURE;
    }
}
