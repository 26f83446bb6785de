// Stand-in for Minecraft's net.minecraft.core.particles.ParticleOptions (host type, not rebuilt).
package net.minecraft.core.particles;

public interface ParticleOptions {
}
