/*
 * Draws the kirin entity at 0.3 scale, turned by entityYaw, tilted by its m_146909_ value and
 * animated by its age. The model is drawn twice on the same pose: first untinted with the base
 * texture, then through a second buffer with a glow texture tinted gold at 0.6 alpha. The pose is
 * then restored and the base renderer runs.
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
import net.fenvevik.client.model.KirinModel;
import net.fenvevik.entity.EntityKirinEntity;

public class KirinRenderer extends EntityRenderer<EntityKirinEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("fenvevik", "textures/entity/kirin.png");
    private final KirinModel<EntityKirinEntity> model;

    public KirinRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new KirinModel<>(context.m_174023_(KirinModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(EntityKirinEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        // Negating the yaw and adding 180 turns a yaw of 30 into a 150 degree rotation.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-entityYaw + 180.0F));
        // This tilt about the f_252529_ axis comes after the yaw turn, so it acts in the
        // already-turned frame. Swapping the two calls would tilt about a different direction.
        poseStack.m_252781_(Axis.f_252529_.m_252977_(entity.m_146909_()));
        poseStack.m_85841_(0.3F, 0.3F, 0.3F);
        VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_110458_(TEXTURE));
        // The animation is set before either draw, so both passes share one posed model. Its
        // fourth argument is f_19797_ plus partialTick (40 and 0.25 give 40.25); the other
        // arguments are zero.
        this.model.m_6973_(entity, 0.0F, 0.0F, (float) entity.f_19797_ + partialTick, 0.0F, 0.0F);
        this.model.m_7695_(poseStack, consumer, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        // Render golden glow overlay
        VertexConsumer glowConsumer = bufferSource.m_6299_(RenderType.m_110488_(
                new ResourceLocation("fenvevik", "textures/entity/kirin_glow.png")));
        // The same model and pose as the base pass make the glow line up exactly. The factors 1.0,
        // 0.9 and 0.3 pull it toward gold, and 0.6 alpha is passed with it.
        this.model.m_7695_(poseStack, glowConsumer, packedLight, OverlayTexture.f_118083_,
                1.0F, 0.9F, 0.3F, 0.6F);
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(EntityKirinEntity entity) {
        return TEXTURE;
    }
}
