// Stand-in for Minecraft's net.minecraft.client.renderer.entity.layers.ItemInHandLayer (host type, not rebuilt).
package net.minecraft.client.renderer.entity.layers;

public class ItemInHandLayer<T extends net.minecraft.world.entity.LivingEntity, M extends net.minecraft.client.model.EntityModel<T>> extends net.minecraft.client.renderer.entity.layers.RenderLayer<T, M> {
    private final net.minecraft.client.renderer.ItemInHandRenderer itemInHandRenderer;

    public ItemInHandLayer(net.minecraft.client.renderer.entity.RenderLayerParent<T, M> renderer, net.minecraft.client.renderer.ItemInHandRenderer itemInHandRenderer) {
        super(renderer);
        this.itemInHandRenderer = itemInHandRenderer;
    }

    /** The held items go through the item-in-hand renderer; nothing is drawn. */
    @Override
    public void m_6494_(com.mojang.blaze3d.vertex.PoseStack poseStack, net.minecraft.client.renderer.MultiBufferSource buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        net.minecraft.world.item.ItemStack main = entity.m_21205_();
        net.minecraft.world.item.ItemStack off = entity.m_21206_();
        if (!main.m_41619_()) {
            // The main hand is always treated as right and no arm offset is applied; Minecraft
            // swaps hands for left-handed entities and moves the item to the arm.
            this.itemInHandRenderer.m_269530_(entity, main, net.minecraft.world.item.ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, false, poseStack, buffer, packedLight);
        }
        if (!off.m_41619_()) {
            this.itemInHandRenderer.m_269530_(entity, off, net.minecraft.world.item.ItemDisplayContext.THIRD_PERSON_LEFT_HAND, true, poseStack, buffer, packedLight);
        }
    }
}

