// Stand-in for Minecraft's net.minecraft.client.renderer.texture.TextureAtlas (host type, not rebuilt).
package net.minecraft.client.renderer.texture;

public class TextureAtlas {
    public static final net.minecraft.resources.ResourceLocation f_118259_ = new net.minecraft.resources.ResourceLocation("textures/atlas/blocks.png");
}

