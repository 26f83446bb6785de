// Stand-in for Minecraft's net.minecraft.core.particles.SimpleParticleType (host type, not rebuilt).
package net.minecraft.core.particles;

/**
 * Lacks the public class's codec and network serialization.
 */
public class SimpleParticleType extends net.minecraft.core.particles.ParticleType<net.minecraft.core.particles.SimpleParticleType> implements net.minecraft.core.particles.ParticleOptions {
    public SimpleParticleType(boolean overrideLimiter) {
        super(overrideLimiter);
    }

    @Override
    public net.minecraft.core.particles.SimpleParticleType m_6012_() {
        return this;
    }
}
