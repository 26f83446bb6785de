/*
 * Renders the Itachi mob with its own model and texture and a 0.5 shadow radius. An armor layer
 * built from two humanoid armor model layers draws worn armor over the body. Nothing is drawn
 * while the entity's m_20145_ check is true.
 */
package net.fenvevik.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidArmorModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;
import net.fenvevik.client.model.ItachiUchihaModel;
import net.fenvevik.entity.EntityItachi;

public class ItachiRenderer extends MobRenderer<EntityItachi, ItachiUchihaModel<EntityItachi>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("fenvevik", "textures/entity/itachi_uchiha.png");

    public ItachiRenderer(EntityRendererProvider.Context context) {
        super(context, new ItachiUchihaModel<>(context.m_174023_(ItachiUchihaModel.LAYER_LOCATION)), 0.5F);
        // The two ModelLayers constants give the layer separate inner and outer armor meshes. Both
        // come from the same renderer context as the body model.
        this.m_115326_(new HumanoidArmorLayer(this,
            new HumanoidArmorModel(context.m_174023_(ModelLayers.f_171164_)),
            new HumanoidArmorModel(context.m_174023_(ModelLayers.f_171165_)),
            context.m_266367_()));
    }

    @Override
    public ResourceLocation m_5478_(EntityItachi entity) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(EntityItachi entity, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffer, int light) {
        // Returning before super skips the whole frame: neither the body nor the armor layer added
        // in the constructor is drawn.
        if (entity.m_20145_()) return;
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, light);
    }
}
