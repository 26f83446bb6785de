// Stand-in for Minecraft's net.minecraft.client.renderer.entity.ItemRenderer (host type, not rebuilt).
package net.minecraft.client.renderer.entity;

public class ItemRenderer {
    private final net.minecraft.client.resources.model.ModelManager modelManager;
    private final net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer blockEntityRenderer;

    public ItemRenderer(net.minecraft.client.resources.model.ModelManager modelManager, net.minecraft.client.model.geom.EntityModelSet entityModels) {
        this.modelManager = modelManager;
        this.blockEntityRenderer = new net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer(entityModels);
    }

    /** Forge: the vanilla renderer of block-entity-like items. */
    public net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer getBlockEntityRenderer() {
        return this.blockEntityRenderer;
    }

    /** Nothing is drawn: the item's model is looked up and its quads would go to the buffer. */
    public void m_269128_(net.minecraft.world.item.ItemStack stack, net.minecraft.world.item.ItemDisplayContext displayContext, int packedLight, int packedOverlay, com.mojang.blaze3d.vertex.PoseStack poseStack, net.minecraft.client.renderer.MultiBufferSource buffer, net.minecraft.world.level.Level level, int seed) {
    }
}

