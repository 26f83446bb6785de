// Stand-in for Minecraft's net.minecraft.client.renderer.texture.OverlayTexture (host type, not rebuilt).
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
}
