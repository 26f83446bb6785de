/*
 * Draws Monster subclasses with AkatsukyiModel and a texture under the fenvevik namespace, plus a
 * HumanoidArmorLayer and an ItemInHandLayer added at construction. The texture is chosen per
 * entity in m_5478_. m_7392_ skips all drawing when the entity's m_20145_() returns true.
 */
package net.fenvevik.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidArmorModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Monster;
import net.fenvevik.client.model.AkatsukyiModel;
import net.fenvevik.entity.EntityHidan;

public class AkatsukyiRenderer<T extends Monster> extends MobRenderer<T, AkatsukyiModel<T>> {
	private final ResourceLocation texture;
	/**
	 * Null when the renderer is built with the two-argument constructor, which disables the
	 * alternate texture entirely.
	 */
	private final ResourceLocation textureAlt;

	public AkatsukyiRenderer(EntityRendererProvider.Context context, String texturePath) {
		this(context, texturePath, null);
	}

	public AkatsukyiRenderer(EntityRendererProvider.Context context, String texturePath, String textureAltPath) {
		super(context, new AkatsukyiModel<>(context.m_174023_(AkatsukyiModel.LAYER_LOCATION)), 0.5f);
		this.texture = new ResourceLocation("fenvevik", texturePath);
		this.textureAlt = textureAltPath != null ? new ResourceLocation("fenvevik", textureAltPath) : null;
		// Layers are registered in this order, armor first and then held items; the two armor
		// models are built from the f_171164_ and f_171165_ layer locations.
		this.m_115326_((RenderLayer) new HumanoidArmorLayer(this,
				(HumanoidModel) new HumanoidArmorModel(context.m_174023_(ModelLayers.f_171164_)),
				(HumanoidModel) new HumanoidArmorModel(context.m_174023_(ModelLayers.f_171165_)),
				context.m_266367_()));
		this.m_115326_((RenderLayer) new ItemInHandLayer(this, context.m_234598_()));
	}

	@Override
	public ResourceLocation m_5478_(T entity) {
		// The alternate texture is used only when all three conditions hold: an alternate path was
		// given, the entity is an EntityHidan, and hasBlood() is true. Any other mob type always
		// gets texture.
		if (this.textureAlt != null && entity instanceof EntityHidan && ((EntityHidan)entity).hasBlood()) {
			return this.textureAlt;
		}
		return this.texture;
	}

	@Override
	public void m_7392_(T entity, float entityYaw, float partialTick,
			PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
		// Returning before super means neither the model nor its layers are drawn for this frame.
		if (entity.m_20145_()) return;
		super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
	}
}
