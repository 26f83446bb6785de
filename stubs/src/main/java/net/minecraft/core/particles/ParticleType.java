// Stand-in for Minecraft's net.minecraft.core.particles.ParticleType (host type, not rebuilt).
package net.minecraft.core.particles;

public class ParticleType<T extends net.minecraft.core.particles.ParticleOptions> {
}
