// Stand-in for Minecraft's net.minecraft.client.renderer.texture.TextureAtlasSprite (host type, not rebuilt).
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
    private final net.minecraft.resources.ResourceLocation name;
    private final float u0;
    private final float u1;
    private final float v0;
    private final float v1;

    /** Host side: a sprite of the particle atlas; with no art loaded each one covers the whole (blank) atlas. */
    public TextureAtlasSprite(net.minecraft.resources.ResourceLocation name, float u0, float u1, float v0, float v1) {
        this.name = name;
        this.u0 = u0;
        this.u1 = u1;
        this.v0 = v0;
        this.v1 = v1;
    }

    public net.minecraft.resources.ResourceLocation getName() {
        return this.name;
    }

    public float m_118409_() {
        return this.u0;
    }

    public float m_118410_() {
        return this.u1;
    }

    public float m_118411_() {
        return this.v0;
    }

    public float m_118412_() {
        return this.v1;
    }
}
