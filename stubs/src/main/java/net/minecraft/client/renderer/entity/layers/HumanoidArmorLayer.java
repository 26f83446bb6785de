// Stand-in for Minecraft's net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer (host type, not rebuilt).
package net.minecraft.client.renderer.entity.layers;

public class HumanoidArmorLayer<T extends net.minecraft.world.entity.LivingEntity, M extends net.minecraft.client.model.HumanoidModel<T>, A extends net.minecraft.client.model.HumanoidModel<T>> extends net.minecraft.client.renderer.entity.layers.RenderLayer<T, M> {
    private final A innerModel;
    private final A outerModel;
    private final net.minecraft.client.resources.model.ModelManager modelManager;

    public HumanoidArmorLayer(net.minecraft.client.renderer.entity.RenderLayerParent<T, M> renderer, A innerModel, A outerModel, net.minecraft.client.resources.model.ModelManager modelManager) {
        super(renderer);
        this.innerModel = innerModel;
        this.outerModel = outerModel;
        this.modelManager = modelManager;
    }

    /** Each worn armor piece poses its armor model like the body and sends it to the buffer. */
    @Override
    public void m_6494_(com.mojang.blaze3d.vertex.PoseStack poseStack, net.minecraft.client.renderer.MultiBufferSource buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        this.renderArmorPiece(poseStack, buffer, entity, net.minecraft.world.entity.EquipmentSlot.CHEST, packedLight, this.outerModel);
        this.renderArmorPiece(poseStack, buffer, entity, net.minecraft.world.entity.EquipmentSlot.LEGS, packedLight, this.innerModel);
        this.renderArmorPiece(poseStack, buffer, entity, net.minecraft.world.entity.EquipmentSlot.FEET, packedLight, this.outerModel);
        this.renderArmorPiece(poseStack, buffer, entity, net.minecraft.world.entity.EquipmentSlot.HEAD, packedLight, this.outerModel);
    }

    private void renderArmorPiece(com.mojang.blaze3d.vertex.PoseStack poseStack, net.minecraft.client.renderer.MultiBufferSource buffer, T entity, net.minecraft.world.entity.EquipmentSlot slot, int packedLight, A model) {
        net.minecraft.world.item.ItemStack stack = entity.m_6844_(slot);
        // Any non-empty stack renders here; Minecraft renders only armor items made for that slot.
        if (stack.m_41619_()) {
            return;
        }
        // No part visibility is set, so the whole model is sent; Minecraft shows only the slot's
        // parts.
        this.m_117386_().m_102872_(model);
        // The block atlas is the texture here; Minecraft uses the armor's texture, dye color, trim
        // and glint.
        model.m_7695_(poseStack, buffer.m_6299_(net.minecraft.client.renderer.RenderType.m_110431_(net.minecraft.client.renderer.texture.TextureAtlas.f_118259_)), packedLight, net.minecraft.client.renderer.texture.OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
    }
}

