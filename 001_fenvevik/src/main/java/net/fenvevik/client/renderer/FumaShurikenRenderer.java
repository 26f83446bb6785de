/*
 * Draws a thrown FumaShurikenEntity as its item, scaled 2.5 times and turned by the entity's yaw
 * and pitch. It then lays the item flat and spins it by an interpolated angle. The item is
 * rendered straight through the context's item renderer, and the base renderer is not called.
 */
package net.fenvevik.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.fenvevik.entity.custom.FumaShurikenEntity;

public class FumaShurikenRenderer extends ThrownItemRenderer<FumaShurikenEntity> {
    private final ItemRenderer itemRenderer;

    public FumaShurikenRenderer(EntityRendererProvider.Context context) {
        super(context, 2.5f, true); 
        this.itemRenderer = context.m_174025_();
    }

    @Override
    public void m_7392_(FumaShurikenEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Drawing is skipped only while the entity is under 2 ticks old and the camera entity is
        // within 3.5 blocks (12.25 is 3.5 squared). At age 1, a distance of 3 gives 9 and stays
        // hidden, while 4 gives 16 and is drawn.
        if (entity.f_19797_ >= 2 || this.f_114476_.f_114358_.m_90592_().m_20280_(entity) > 12.25D) {
            poseStack.m_85836_();
            
            poseStack.m_85841_(2.5f, 2.5f, 2.5f);

            // The yaw is offset by -90°, then the pitch is applied about f_252403_, then a fixed
            // 90° about f_252529_; changing this order changes the final orientation.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(entity.m_146908_() - 90.0F));
            
            poseStack.m_252781_(Axis.f_252403_.m_252977_(entity.m_146909_()));

            poseStack.m_252781_(Axis.f_252529_.m_252977_(90.0F));

            // Interpolates between the previous and current spin; spinRotationO 80, spinRotation
            // 100 and partialTicks 0.5 give 90.
            float currentRotation = Mth.m_14179_(partialTicks, entity.spinRotationO, entity.spinRotation);
            poseStack.m_252781_(Axis.f_252403_.m_252977_(currentRotation));

            // Uses the FIXED display context with the entity id as the seed, under the 2.5 scale
            // that is pushed above and popped below.
            this.itemRenderer.m_269128_(
                    entity.m_7846_(), 
                    ItemDisplayContext.FIXED, 
                    packedLight, 
                    OverlayTexture.f_118083_, 
                    poseStack, 
                    buffer, 
                    entity.m_9236_(), 
                    entity.m_19879_()
            );
            
            poseStack.m_85849_();
        }
    }
}
