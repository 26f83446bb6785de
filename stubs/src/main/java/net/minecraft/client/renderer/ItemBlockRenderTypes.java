// Stand-in for Minecraft's net.minecraft.client.renderer.ItemBlockRenderTypes (host type, not rebuilt).
package net.minecraft.client.renderer;

public class ItemBlockRenderTypes {
}
