// Stand-in for Minecraft's net.minecraft.core.particles.ParticleType (host type, not rebuilt).
package net.minecraft.core.particles;

/**
 * Concrete and codec-less, unlike the abstract public class.
 */
public class ParticleType<T extends net.minecraft.core.particles.ParticleOptions> {
    private final boolean overrideLimiter;

    public ParticleType(boolean overrideLimiter) {
        this.overrideLimiter = overrideLimiter;
    }

    @Override
    public String toString() {
        net.minecraft.resources.ResourceLocation id = net.minecraft.core.registries.BuiltInRegistries.PARTICLE_TYPE.m_7981_(this);
        return "ParticleType[" + (id == null ? "unregistered" : id.toString()) + "]";
    }
}
