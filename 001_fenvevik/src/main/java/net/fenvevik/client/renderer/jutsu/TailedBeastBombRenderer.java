/*
 * Draws the bomb entity as a baked model at twice its size, spun about two axes by a tick-based
 * angle and tinted almost black. The transforms sit between a push and a pop of the pose, and the
 * base renderer runs afterward with the restored pose.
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
import net.fenvevik.entity.jutsu.EntityTailedBeastBomb;

/**
 * Renderer for the Tailed Beast Bomb entity.
 * Renders the Gudodama model, scaled up, dark and spinning.
 */
public class TailedBeastBombRenderer extends EntityRenderer<EntityTailedBeastBomb> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/entity/gudodama.png");

    private final GudodamaModel<EntityTailedBeastBomb> model;

    public TailedBeastBombRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new GudodamaModel<>(context.m_174023_(GudodamaModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(EntityTailedBeastBomb entity, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();

        // Scale up the model (2x scale)
        poseStack.m_85841_(2.0f, 2.0f, 2.0f);

        // Continuous rotation
        float rotation = (entity.f_19797_ + partialTick) * 4.0f;
        // The angle grows 4 degrees per tick, and partialTick smooths it between ticks: at
        // f_19797_ 10 and partialTick 0.5 it is 42 degrees here and 8.4 degrees on the second
        // axis.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotation));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rotation * 0.2f));

        // Nearly black tint
        VertexConsumer vertexConsumer = bufferSource.m_6299_(
            RenderType.m_110458_(TEXTURE));
        // Multiplying red, green and blue by 0.05 darkens the texture to near black, while alpha
        // 1.0 keeps it opaque.
        model.m_7695_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_,
            0.05f, 0.05f, 0.05f, 1.0f);

        poseStack.m_85849_();
        // Runs after the pop, so the doubled scale and the spin do not apply to it.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(EntityTailedBeastBomb entity) {
        return TEXTURE;
    }
}
