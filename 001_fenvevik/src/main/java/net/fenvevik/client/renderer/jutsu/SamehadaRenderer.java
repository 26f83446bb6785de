/*
 * Draws a SamehadaEntity as the SAMEHADA item stack rather than a model. The stack is lifted 0.1
 * above the entity origin, spun about Y with age and tipped 90 degrees about X. It is then handed
 * to the item renderer in the FIXED display context.
 */
package net.fenvevik.client.renderer.jutsu;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.fenvevik.entity.custom.SamehadaEntity;
import net.fenvevik.init.ItemInit;

public class SamehadaRenderer extends EntityRenderer<SamehadaEntity> {
	public SamehadaRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public void m_7392_(SamehadaEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer,
			int packedLight) {
		poseStack.m_85836_();
		poseStack.m_85837_(0.0D, 0.1D, 0.0D);
		// At three degrees per tick, one full turn takes 120 ticks; adding partialTicks keeps the
		// spin smooth between ticks.
		float rotation = ((float) entity.f_19797_ + partialTicks) * 3.0F;
		poseStack.m_252781_(Axis.f_252436_.m_252977_(rotation));
		poseStack.m_252781_(Axis.f_252529_.m_252977_(90.0F));

		// A fresh stack is built every frame, so nothing about this particular entity's item state
		// reaches the drawing.
		ItemStack stack = new ItemStack(ItemInit.SAMEHADA.get());

		this.f_114476_.m_234586_().m_269530_(entity, stack, ItemDisplayContext.FIXED, false, poseStack, buffer, packedLight);

		poseStack.m_85849_();
		super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
	}

	@Override
	public ResourceLocation m_5478_(SamehadaEntity entity) {
		return ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/item/samehada.png");
	}
}
