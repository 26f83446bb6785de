// Stand-in for Minecraft's net.minecraft.client.particle.ParticleProvider (host type, not rebuilt).
package net.minecraft.client.particle;

public interface ParticleProvider<T extends net.minecraft.core.particles.ParticleOptions> {
}
