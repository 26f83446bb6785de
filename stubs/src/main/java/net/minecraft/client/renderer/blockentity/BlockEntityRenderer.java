// Stand-in for Minecraft's net.minecraft.client.renderer.blockentity.BlockEntityRenderer (host type, not rebuilt).
package net.minecraft.client.renderer.blockentity;

public interface BlockEntityRenderer<T extends net.minecraft.world.level.block.entity.BlockEntity> {
    void m_6922_(T blockEntity, float partialTick, com.mojang.blaze3d.vertex.PoseStack poseStack, net.minecraft.client.renderer.MultiBufferSource bufferSource, int packedLight, int packedOverlay);

    default boolean m_5932_(T blockEntity) {
        return false;
    }
}

