// Stand-in for Minecraft's net.minecraft.client.particle.ParticleProvider (host type, not rebuilt).
package net.minecraft.client.particle;

@FunctionalInterface
public interface ParticleProvider<T extends net.minecraft.core.particles.ParticleOptions> {
    Particle m_6966_(T type, net.minecraft.client.multiplayer.ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed);
}

