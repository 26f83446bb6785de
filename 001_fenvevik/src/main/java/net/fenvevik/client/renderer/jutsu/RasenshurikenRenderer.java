/*
 * Draws an EntityRasenshuriken as a spinning, tinted model whose look depends on getImpactTicks.
 * While that value is above zero, the spin doubles, a different scale formula is used and the red
 * channel flickers. The model is built once per renderer, and the same texture constant feeds the
 * render type and the texture lookup.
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
import net.minecraft.util.Mth;
import net.fenvevik.client.model.jutsu.RasenshurikenModel;
import net.fenvevik.entity.jutsu.EntityRasenshuriken;

public class RasenshurikenRenderer extends EntityRenderer<EntityRasenshuriken> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/entity/rasenshuriken.png");

    private final RasenshurikenModel model;

    public RasenshurikenRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.model = new RasenshurikenModel(ctx.m_174023_(RasenshurikenModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(EntityRasenshuriken entity, float yaw, float partialTick,
            PoseStack poseStack, MultiBufferSource buffer, int light) {
        poseStack.m_85836_();

        // Spin around Y axis
        // Impact phase (impactTicks > 0): spin 2× faster
        int impactTicks = entity.getImpactTicks();
        float spinSpeed = (impactTicks > 0) ? 30.0F : 15.0F;
        // The angle grows without bound. For example, age 10 with partialTick 0.5 gives 157.5
        // degrees normally or 315 during impact.
        float spinAngle = (entity.f_19797_ + partialTick) * spinSpeed;
        poseStack.m_252781_(Axis.f_252436_.m_252977_(spinAngle));

        // Scale by the entity's render scale; larger during impact
        float renderScale = entity.getRenderScale();
        float normalScale;
        if (impactTicks > 0) {
            // Both branches scale linearly with renderScale. At renderScale 1.0 the normal size is
            // 0.08 and the impact size is 0.2, two and a half times larger.
            normalScale = renderScale / 5.0F;
        } else {
            normalScale = 0.08F * renderScale;
        }
        poseStack.m_85841_(normalScale, normalScale, normalScale);

        // Steel-blue glow; shifts toward bright cyan-white during impact
        float r = 0.4F;
        float g = 0.85F;
        float b = 1.0F;
        if (impactTicks > 0) {
            // Flicker between steel-blue and blinding white
            float flicker = 0.5F + 0.5F * Mth.m_14031_(impactTicks * 0.4F);
            r = 0.6F + 0.4F * flicker;
            g = 0.95F;
        }

        VertexConsumer vc = buffer.m_6299_(RenderType.m_110458_(TEXTURE));
        this.model.m_7695_(poseStack, vc, light, OverlayTexture.f_118083_, r, g, b, 1.0F);

        poseStack.m_85849_();
        super.m_7392_(entity, yaw, partialTick, poseStack, buffer, light);
    }

    @Override
    public ResourceLocation m_5478_(EntityRasenshuriken entity) {
        return TEXTURE;
    }
}
