// Stand-in for Minecraft's net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer (host type, not rebuilt).
package net.minecraft.client.renderer;

public class BlockEntityWithoutLevelRenderer {
}
