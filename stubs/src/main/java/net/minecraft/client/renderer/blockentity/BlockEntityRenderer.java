// Stand-in for Minecraft's net.minecraft.client.renderer.blockentity.BlockEntityRenderer (host type, not rebuilt).
package net.minecraft.client.renderer.blockentity;

public interface BlockEntityRenderer<T extends net.minecraft.world.level.block.entity.BlockEntity> {
}
