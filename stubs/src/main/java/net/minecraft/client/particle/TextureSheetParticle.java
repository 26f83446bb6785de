// Stand-in for Minecraft's net.minecraft.client.particle.TextureSheetParticle (host type, not rebuilt).
package net.minecraft.client.particle;

public abstract class TextureSheetParticle extends net.minecraft.client.particle.SingleQuadParticle {
}
