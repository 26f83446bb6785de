/*
 * Draws the fireball as a FireballModel tumbling about three axes, with its size and tint taken
 * from the entity's getPower. The radius grows linearly with power and pulses by ±5% on the
 * level's game time. Green rises with power, and blue appears only above 0.7. The pose is restored
 * before super runs.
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
import net.fenvevik.client.model.FireballModel;
import net.fenvevik.entity.EntityGreatFireball;

public class GreatFireballRenderer extends EntityRenderer<EntityGreatFireball> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("fenvevik", "textures/entity/great_fireball.png");
    private final FireballModel model;

    public GreatFireballRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new FireballModel<>(context.m_174023_(FireballModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(EntityGreatFireball entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        float charge = entity.getPower();
        // The radius is in model units, divided by 5 below. Power 1 gives a base of 3.0, then 0.6,
        // and the pulse moves it between 0.57 and 0.63. Power 0 gives 0.16.
        float baseRadius = 0.8F + charge * 2.2F;
        // Game time is shared by the level, so all great fireballs pulse and rotate in phase.
        long tickTime = entity.m_9236_().m_46467_();
        float visualScale = 1.0F + (float) Math.sin((tickTime + partialTick) * 0.3F) * 0.05F;
        float radius = (baseRadius / 5.0F) * visualScale;

        poseStack.m_85836_();
        // Rotate the sphere model itself in 3 dimensions
        float rotationSpeed = 6.0F;
        // The angle grows 6 degrees per tick. The three axes then turn at full, 0.6 and 0.3 of
        // that rate, so the sphere does not settle into a simple spin.
        float rot = (tickTime + partialTick) * rotationSpeed;
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rot));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rot * 0.6F));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rot * 0.3F));

        // Scale the model with the charge
        poseStack.m_85841_(radius, radius, radius);
        
        float coreR = 1.0F;
        // Power 1 gives green 0.7 and blue 0.15, a warm yellow-orange. Power 0.5 gives green 0.5
        // and blue 0. Power 0 gives green 0.3, a deep red-orange.
        float coreG = 0.3F + charge * 0.4F;
        float coreB = charge > 0.7F ? (charge - 0.7F) * 0.5F : 0.0F;

        VertexConsumer vc = buffer.m_6299_(RenderType.m_110458_(TEXTURE));
        model.m_7695_(poseStack, vc, packedLight, OverlayTexture.f_118083_, coreR, coreG, coreB, 1.0F);

        poseStack.m_85849_();
        // Super runs after the pop, so the base renderer is not affected by the sphere's rotation
        // or scale.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(EntityGreatFireball entity) {
        return TEXTURE;
    }
}
