// Stand-in for Minecraft's net.minecraft.client.renderer.texture.TextureAtlas (host type, not rebuilt).
package net.minecraft.client.renderer.texture;

public class TextureAtlas {
}
