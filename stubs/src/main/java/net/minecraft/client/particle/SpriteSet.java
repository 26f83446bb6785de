// Stand-in for Minecraft's net.minecraft.client.particle.SpriteSet (host type, not rebuilt).
package net.minecraft.client.particle;

public interface SpriteSet {
}
