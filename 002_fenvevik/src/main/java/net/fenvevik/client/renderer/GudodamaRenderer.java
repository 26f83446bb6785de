/*
 * Draws the gudodama entity as a small spinning model. Each frame the pose is scaled to 0.4 and
 * turned about one axis by an angle that grows with the entity's age. The model is then drawn
 * untinted with its fixed texture, the pose is restored, and the base renderer runs.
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
import net.fenvevik.client.model.GudodamaModel;
import net.fenvevik.entity.EntityGudodama;

public class GudodamaRenderer extends EntityRenderer<EntityGudodama> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("fenvevik", "textures/entity/gudodama.png");
    /**
     * Built once in the constructor from the baked layer and reused on every draw call of this
     * renderer.
     */
    private final GudodamaModel<EntityGudodama> model;

    public GudodamaRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new GudodamaModel<>(context.m_174023_(GudodamaModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(EntityGudodama entity, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        poseStack.m_85841_(0.4F, 0.4F, 0.4F);
        // The angle grows by three degrees per unit of f_19797_, and partialTick smooths it
        // between ticks. At f_19797_ 20 and partialTick 0.5 the angle is 61.5, and a full turn
        // takes 120 units.
        float rotation = (entity.f_19797_ + partialTick) * 3.0F;
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotation));
        VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_110458_(TEXTURE));
        this.model.m_7695_(poseStack, consumer, packedLight, OverlayTexture.f_118083_,
                1.0F, 1.0F, 1.0F, 1.0F);
        // Restoring the pose here keeps the scale and spin out of the pose that super.m_7392_
        // receives.
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(EntityGudodama entity) {
        return TEXTURE;
    }
}
