// Stand-in for Minecraft's net.minecraft.client.particle.ParticleRenderType (host type, not rebuilt).
package net.minecraft.client.particle;

public class ParticleRenderType {
}
