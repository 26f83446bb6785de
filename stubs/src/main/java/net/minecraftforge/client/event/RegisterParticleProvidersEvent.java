// Stand-in for Forge's net.minecraftforge.client.event.RegisterParticleProvidersEvent (host type, not rebuilt).
package net.minecraftforge.client.event;

/** Posted on the mod bus at client start; each provider goes into the client's particle engine. */
public class RegisterParticleProvidersEvent extends net.minecraftforge.eventbus.api.Event {
    private final net.minecraft.client.particle.ParticleEngine particleEngine;

    public RegisterParticleProvidersEvent(net.minecraft.client.particle.ParticleEngine particleEngine) {
        this.particleEngine = particleEngine;
    }

    /** A provider that makes its particles without a sprite set. */
    public <T extends net.minecraft.core.particles.ParticleOptions> void registerSpecial(net.minecraft.core.particles.ParticleType<T> type, net.minecraft.client.particle.ParticleProvider<T> provider) {
        this.particleEngine.m_107381_(type, provider);
    }

    /** A provider made from the type's sprite set. */
    public <T extends net.minecraft.core.particles.ParticleOptions> void registerSpriteSet(net.minecraft.core.particles.ParticleType<T> type, net.minecraft.client.particle.ParticleEngine.SpriteParticleRegistration<T> registration) {
        this.particleEngine.m_107378_(type, registration);
    }
}
