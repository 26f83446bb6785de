// Stand-in for Minecraft's net.minecraft.client.renderer.block.BlockRenderDispatcher (host type, not rebuilt).
package net.minecraft.client.renderer.block;

public class BlockRenderDispatcher {
}
