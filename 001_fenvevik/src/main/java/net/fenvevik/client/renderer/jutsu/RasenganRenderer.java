/*
 * Each frame pushes a pose, scales it by the entity's visual scale and turns it about y by an
 * angle that grows with the tick count. It then draws the sphere model into a buffer for the fixed
 * texture with a fixed colour, and pops the pose before the base renderer runs. The model is baked
 * once, in the constructor, from the sphere model's layer.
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
import net.fenvevik.client.model.jutsu.GudodamaModel;
import net.fenvevik.entity.EntityRasengan;

/**
 * Draws the rasengan as a spinning sphere with the Gudodama sphere model, tinted chakra blue and
 * sized by the entity's synced visual scale, which grows while the rasengan is held.
 */
public class RasenganRenderer extends EntityRenderer<EntityRasengan> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("fenvevik",
            "textures/entity/rasengan.png");
    private final GudodamaModel<EntityRasengan> model;

    public RasenganRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new GudodamaModel<>(context.m_174023_(GudodamaModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(EntityRasengan entity, float entityYaw, float partialTick, PoseStack poseStack,
            MultiBufferSource bufferSource, int packedLight) {
        // The pop further down undoes the scale and spin, so the base render that follows, and
        // anything drawn after this entity, sees the pose exactly as it came in.
        poseStack.m_85836_();

        float scale = entity.getVisualScale();
        poseStack.m_85841_(scale, scale, scale);

        // Fast spin about y.
        float rotation = (entity.f_19797_ + partialTick) * 20.0F;
        // The angle grows by 20 degrees per tick, so a full turn takes 18 ticks. At tick 9 with a
        // partial tick of 0.5, the angle is 190 degrees.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotation));

        VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_110458_(TEXTURE));
        // The colour 0.4, 0.7, 1.0 with alpha 0.8 tints the texture blue, and the no-overlay value
        // leaves out the hurt tint.
        this.model.m_7695_(poseStack, consumer, packedLight, OverlayTexture.f_118083_,
                0.4F, 0.7F, 1.0F, 0.8F);

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(EntityRasengan entity) {
        return TEXTURE;
    }
}
