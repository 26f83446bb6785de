/*
 * Draws the EntityTailedBeastBomb with a GudodamaModel built from its baked layer. The model is
 * enlarged by a factor of 2 on every axis and turned on two axes by an angle that grows with the
 * entity's tick count. All of these transforms sit between m_85836_ and m_85849_, and the parent
 * m_7392_ runs only after that pair.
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
import net.fenvevik.entity.EntityTailedBeastBomb;

public class TailedBeastBombRenderer extends EntityRenderer<EntityTailedBeastBomb> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("fenvevik", "textures/entity/gudodama.png");
    private final GudodamaModel<EntityTailedBeastBomb> model;

    public TailedBeastBombRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.model = new GudodamaModel<>(ctx.m_174023_(GudodamaModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(EntityTailedBeastBomb entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int light) {
        poseStack.m_85836_();
        poseStack.m_85841_(2.0F, 2.0F, 2.0F);
        // Adding partialTick to the tick count gives a value that changes every frame. At tick 10
        // with partialTick 0.5, rot is 42, and the second axis gets 42 * 0.2 = 8.4, so it turns
        // five times slower.
        float rot = ((float)entity.f_19797_ + partialTick) * 4.0F;
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rot));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rot * 0.2F));
        
        VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110458_(TEXTURE));
        this.model.m_7695_(poseStack, vertexConsumer, light, OverlayTexture.f_118083_, 0.05F, 0.05F, 0.05F, 1.0F);
        
        poseStack.m_85849_();
        super.m_7392_(entity, yaw, partialTick, poseStack, buffer, light);
    }

    @Override
    public ResourceLocation m_5478_(EntityTailedBeastBomb entity) {
	return TEXTURE;
    }
}
