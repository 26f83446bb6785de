// Stand-in for Minecraft's net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer (host type, not rebuilt).
package net.minecraft.client.renderer;

public class BlockEntityWithoutLevelRenderer {
    private final net.minecraft.client.model.geom.EntityModelSet entityModelSet;

    public BlockEntityWithoutLevelRenderer(net.minecraft.client.model.geom.EntityModelSet entityModelSet) {
        this.entityModelSet = entityModelSet;
    }

    /** Nothing is drawn for a plain item. */
    public void m_108829_(net.minecraft.world.item.ItemStack stack, net.minecraft.world.item.ItemDisplayContext displayContext, com.mojang.blaze3d.vertex.PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
    }
}

