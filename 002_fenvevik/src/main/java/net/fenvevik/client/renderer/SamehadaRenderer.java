/*
 * Shows the sword entity as its registered item, raised slightly, spinning about the vertical axis
 * with age and tipped 90° on X. The item-in-hand renderer draws it in the fixed display context.
 */
package net.fenvevik.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.fenvevik.entity.SamehadaEntity;
import net.fenvevik.init.ItemInit;

public class SamehadaRenderer extends EntityRenderer<SamehadaEntity> {

    public SamehadaRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(SamehadaEntity entity, float entityYaw, float partialTicks, PoseStack poseStack,
            MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        
        // Move up to center the floating effect
        poseStack.m_85837_(0.0, 0.1, 0.0);
        
        // Rotate for spinning effect
        float rotation = (entity.f_19797_ + partialTicks) * 3.0F;
        // The spin is 3° per tick, so at age 40 the blade has turned 120°, and a full turn takes
        // 120 ticks.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotation));
        
        // Tilt it vertically
        poseStack.m_252781_(Axis.f_252529_.m_252977_(90.0F));

        // The 90° tilt comes after the spin, so it acts in the already spun frame, and the tipped
        // item still turns around the world's vertical axis.
        ItemStack stack = new ItemStack((ItemLike) ItemInit.SAMEHADA.get());

        // Render the item through the dispatcher's item-in-hand renderer
        this.f_114476_.m_234586_().m_269530_(entity, stack, ItemDisplayContext.FIXED, false, poseStack, buffer, packedLight);

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(SamehadaEntity entity) {
        return new ResourceLocation("fenvevik", "textures/item/samehada.png");
    }
}
