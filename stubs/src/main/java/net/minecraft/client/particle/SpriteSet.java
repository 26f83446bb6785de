// Stand-in for Minecraft's net.minecraft.client.particle.SpriteSet (host type, not rebuilt).
package net.minecraft.client.particle;

public interface SpriteSet {
    net.minecraft.client.renderer.texture.TextureAtlasSprite m_5819_(int age, int lifetime);

    net.minecraft.client.renderer.texture.TextureAtlasSprite m_213979_(net.minecraft.util.RandomSource random);
}

