/*
 * Draws the spike entity with its own model. The render call flips, enlarges and lifts the pose,
 * then passes the age-based animation time to the model. It draws inside a pushed pose that is
 * popped before the superclass render.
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
import net.fenvevik.client.model.NativityOfTreesModel;
import net.fenvevik.entity.EntityNativitySpike;

public class NativityOfTreesRenderer extends EntityRenderer<EntityNativitySpike> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("fenvevik", "textures/entity/wood_segment.png");

    private final NativityOfTreesModel<EntityNativitySpike> model;

    public NativityOfTreesRenderer(EntityRendererProvider.Context pContext) {
        super(pContext);
        this.model = new NativityOfTreesModel<>(pContext.m_174023_(NativityOfTreesModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(EntityNativitySpike pEntity, float pEntityYaw, float pPartialTick, PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight) {
        pPoseStack.m_85836_();
        
        // Correct orientation
        pPoseStack.m_252781_(Axis.f_252529_.m_252977_(180.0F));
        
        // Scale up the model
        pPoseStack.m_85841_(4.0f, 4.0f, 4.0f);
        
        // Adjust vertical offset
        pPoseStack.m_85837_(0.0, -0.2, 0.0);

        // The offset just above runs after the X half-turn and the 4× scale, so its local −0.2
        // becomes 0.8 blocks upward in the world: −0.2 × 4 = −0.8, then negated by the flip.
        VertexConsumer vertexConsumer = pBuffer.m_6299_(RenderType.m_110452_(TEXTURE));
        // Only the age argument is set: the entity's age plus the partial tick, e.g. 20 + 0.5 =
        // 20.5, so the animation moves smoothly between ticks.
        this.model.m_6973_(pEntity, 0, 0, pEntity.f_19797_ + pPartialTick, 0, 0);
        this.model.m_7695_(pPoseStack, vertexConsumer, pPackedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);

        pPoseStack.m_85849_();
        super.m_7392_(pEntity, pEntityYaw, pPartialTick, pPoseStack, pBuffer, pPackedLight);
    }

    @Override
    public ResourceLocation m_5478_(EntityNativitySpike pEntity) {
        return TEXTURE;
    }
}
