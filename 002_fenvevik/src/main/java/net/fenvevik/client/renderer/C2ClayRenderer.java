/*
 * Renders EntityC2Clay with C2ClayModel and a single fixed texture, enlarged sixfold, with m_6086_
 * returning a constant value.
 */
package net.fenvevik.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.fenvevik.client.model.C2ClayModel;
import net.fenvevik.entity.EntityC2Clay;

public class C2ClayRenderer extends MobRenderer<EntityC2Clay, C2ClayModel<EntityC2Clay>> {
	private static final ResourceLocation TEXTURE = new ResourceLocation("fenvevik",
			"textures/entity/phantom1.png");

	public C2ClayRenderer(EntityRendererProvider.Context context) {
		super(context, new C2ClayModel<>(context.m_174023_(C2ClayModel.LAYER_LOCATION)), 2.5f);
	}

	@Override
	public ResourceLocation m_5478_(EntityC2Clay entity) {
		return TEXTURE;
	}

	@Override
	protected void m_7546_(EntityC2Clay entity, PoseStack poseStack, float partialTick) {
		// A uniform 6x scale is applied to the pose in this hook for every EntityC2Clay,
		// independent of partialTick.
		poseStack.m_85841_(6f, 6f, 6f);
	}

	@Override
	protected int m_6086_(EntityC2Clay entity, BlockPos pos) {
		// Returns 10 for any entity and position; pos is not read.
		return 10;
	}
}
