/*
 * GeckoLib entity renderer that draws EntityGedoMazo with GedoMazoModel at three times its normal
 * size.
 */
package net.fenvevik.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.fenvevik.client.model.GedoMazoModel;
import net.fenvevik.entity.custom.EntityGedoMazo;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class GedoMazoRenderer extends GeoEntityRenderer<EntityGedoMazo> {
	public GedoMazoRenderer(EntityRendererProvider.Context context) {
		super(context, new GedoMazoModel());
	}

	@Override
	public void m_7392_(EntityGedoMazo entityIn, float yaw, float partialTicks, PoseStack matStackIn,
			MultiBufferSource bufferIn, int packedLightIn) {
				// The scale is pushed before the base GeckoLib render and popped after it.
				// Everything that call draws is tripled, and the scale does not carry over to
				// later entities.
				matStackIn.m_85836_(); 
				matStackIn.m_85841_(3.0F, 3.0F, 3.0F); 
		super.m_7392_(entityIn, yaw, partialTicks, matStackIn, bufferIn, packedLightIn);
		matStackIn.m_85849_();
	} 
}
