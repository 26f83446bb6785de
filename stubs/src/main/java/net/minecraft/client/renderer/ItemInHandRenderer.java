// Stand-in for Minecraft's net.minecraft.client.renderer.ItemInHandRenderer (host type, not rebuilt).
package net.minecraft.client.renderer;

public class ItemInHandRenderer {
    private final net.minecraft.client.renderer.entity.ItemRenderer itemRenderer;

    public ItemInHandRenderer(net.minecraft.client.renderer.entity.ItemRenderer itemRenderer) {
        this.itemRenderer = itemRenderer;
    }

    public void m_269530_(net.minecraft.world.entity.LivingEntity entity, net.minecraft.world.item.ItemStack stack, net.minecraft.world.item.ItemDisplayContext displayContext, boolean leftHand, com.mojang.blaze3d.vertex.PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Ignores leftHand and passes seed 0, where vanilla passes the entity's id plus the
        // context's ordinal.
        this.itemRenderer.m_269128_(stack, displayContext, packedLight, net.minecraft.client.renderer.texture.OverlayTexture.f_118083_, poseStack, buffer, entity == null ? null : entity.m_9236_(), 0);
    }
}
