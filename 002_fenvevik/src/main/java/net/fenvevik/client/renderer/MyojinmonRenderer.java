/*
 * Draws the myojinmon entity turned 180 degrees about one axis. It is untinted normally and pulses
 * green once isLanded returns true. The pulse is driven by the world's m_46467_ value, so all
 * landed instances in the same world pulse in step. The pose changes are undone before the base
 * renderer runs.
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
import net.fenvevik.client.model.MyojinmonModel;
import net.fenvevik.entity.EntityMyojinmon;

public class MyojinmonRenderer extends EntityRenderer<EntityMyojinmon> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("fenvevik", "textures/entity/myojinmon.png");
    private final MyojinmonModel<EntityMyojinmon> model;

    public MyojinmonRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new MyojinmonModel<>(context.m_174023_(MyojinmonModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(EntityMyojinmon entity, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        
        // White factors leave the texture unchanged whenever the entity is not landed.
        float r = 1.0F;
        float g = 1.0F;
        float b = 1.0F;
        
        if (entity.isLanded()) {
            // Pulsing green tint while landed
            long time = entity.m_9236_().m_46467_();
            // glow swings between 0.4 and 1.0: a sine of 1 gives 1.0, and a sine of -1 gives 0.4.
            // One full cycle spans about 42 units of m_46467_, since 2π divided by 0.15 is about
            // 41.9.
            float glow = 0.7F + (float) Math.sin(time * 0.15F) * 0.3F;
            // With glow between 0.4 and 1.0, red and blue stay between 0.2 and 0.5, so green
            // always dominates. At glow 1.0 the tint is 0.5, 1.0, 0.5.
            r = glow * 0.5F; // Red and blue follow the pulse, green stays full
            g = 1.0F;
            b = glow * 0.5F;
        }

        // The half turn about f_252403_ applies in both states and is undone by m_85849_ before
        // super runs.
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
