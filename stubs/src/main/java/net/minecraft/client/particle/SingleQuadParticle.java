// Stand-in for Minecraft's net.minecraft.client.particle.SingleQuadParticle (host type, not rebuilt).
package net.minecraft.client.particle;

public abstract class SingleQuadParticle extends net.minecraft.client.particle.Particle {
}
