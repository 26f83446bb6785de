/*
 * Draws an EntityMyojinmon with a baked MyojinmonModel. The model is turned half a turn and tinted
 * each frame: plain white normally, and a pulsing green once the entity reports isLanded. The
 * model is built once per renderer from the context layer and then reused. The one TEXTURE
 * constant feeds both the render type and the texture lookup.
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
import net.fenvevik.client.model.jutsu.MyojinmonModel;
import net.fenvevik.entity.jutsu.EntityMyojinmon;

public class MyojinmonRenderer extends EntityRenderer<EntityMyojinmon> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("fenvevik",
            "textures/entity/myojinmon.png");

    private final MyojinmonModel<EntityMyojinmon> model;

    public MyojinmonRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.model = new MyojinmonModel<>(ctx.m_174023_(MyojinmonModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(EntityMyojinmon entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        // Determine tint color based on state
        float r = 1.0F, g = 1.0F, b = 1.0F;
        if (entity.isLanded()) {
            // Pulsing green
            long time = entity.m_9236_().m_46467_();
            // The sine term swings between -0.3 and 0.3, so pulse stays in 0.4..1.0 and red and
            // blue stay in 0.2..0.5 while green holds at 1.0. The time is read without
            // partialTick, so the colour only changes when that value changes. It repeats about
            // every 42 steps (2π / 0.15).
            float pulse = 0.7F + (float) Math.sin(time * 0.15F) * 0.3F;
            r = pulse * 0.5F;
            g = 1.0F;
            b = pulse * 0.5F;
        }

        // Flip the model 180 degrees around Z
        poseStack.m_252781_(Axis.f_252403_.m_252977_(180.0F));

        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(TEXTURE));
        this.model.m_7695_(poseStack, consumer, packedLight, OverlayTexture.f_118083_, r, g, b, 1.0F);

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(EntityMyojinmon entity) {
        return TEXTURE;
    }
}
