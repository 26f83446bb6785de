// Stand-in for Minecraft's net.minecraft.core.particles.ParticleOptions (host type, not rebuilt).
package net.minecraft.core.particles;

public interface ParticleOptions {
    /** getType */
    net.minecraft.core.particles.ParticleType<?> m_6012_();
}
