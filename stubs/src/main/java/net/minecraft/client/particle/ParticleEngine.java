// Stand-in for Minecraft's net.minecraft.client.particle.ParticleEngine (host type, not rebuilt).
package net.minecraft.client.particle;

/**
 * Keeps all particles in one list and only ticks them, where vanilla groups them by render type
 * and also draws them.
 */
public class ParticleEngine {
    private static final net.minecraft.client.renderer.texture.TextureAtlasSprite MISSING_SPRITE = new net.minecraft.client.renderer.texture.TextureAtlasSprite(new net.minecraft.resources.ResourceLocation("minecraft", "missingno"), 0.0F, 1.0F, 0.0F, 1.0F);
    private final java.util.Map<net.minecraft.core.particles.ParticleType<?>, ParticleProvider<?>> providers = new java.util.HashMap<>();
    private final java.util.Map<net.minecraft.core.particles.ParticleType<?>, MutableSpriteSet> spriteSets = new java.util.HashMap<>();
    private final java.util.List<Particle> particles = new java.util.ArrayList<>();
    private final java.util.Queue<Particle> particlesToAdd = new java.util.ArrayDeque<>();
    private net.minecraft.client.multiplayer.ClientLevel level;

    public ParticleEngine() {
    }

    public void m_107342_(net.minecraft.client.multiplayer.ClientLevel level) {
        this.level = level;
        this.particles.clear();
        this.particlesToAdd.clear();
    }

    public <T extends net.minecraft.core.particles.ParticleOptions> void m_107381_(net.minecraft.core.particles.ParticleType<T> type, ParticleProvider<T> provider) {
        this.providers.put(type, provider);
    }

    /** The provider gets the type's sprite set; with no art each set holds one blank sprite. */
    public <T extends net.minecraft.core.particles.ParticleOptions> void m_107378_(net.minecraft.core.particles.ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        MutableSpriteSet sprites = new MutableSpriteSet();
        sprites.rebuild(java.util.List.of(MISSING_SPRITE));
        this.spriteSets.put(type, sprites);
        this.providers.put(type, registration.m_107419_(sprites));
    }

    /** Makes the particle through the provider registered for the options' type and adds it; null when none is registered or the provider makes none. */
    public Particle m_107370_(net.minecraft.core.particles.ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        Particle particle = this.makeParticle(options, x, y, z, xSpeed, ySpeed, zSpeed);
        if (particle != null) {
            this.m_107344_(particle);
        }
        return particle;
    }

    @SuppressWarnings("unchecked")
    private <T extends net.minecraft.core.particles.ParticleOptions> Particle makeParticle(T options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        ParticleProvider<T> provider = (ParticleProvider<T>) this.providers.get(options.m_6012_());
        return provider == null ? null : provider.m_6966_(options, this.level, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    public void m_107344_(Particle particle) {
        this.particlesToAdd.add(particle);
    }

    /** One tick of every live particle; removed ones leave the engine. */
    public void m_107388_() {
        for (java.util.Iterator<Particle> it = this.particles.iterator(); it.hasNext();) {
            Particle particle = it.next();
            particle.m_5989_();
            if (!particle.m_107276_()) {
                it.remove();
            }
        }
        Particle added;
        // Queued particles join with no cap, unlike vanilla, which keeps at most 16384 per render
        // type and drops the oldest.
        while ((added = this.particlesToAdd.poll()) != null) {
            this.particles.add(added);
        }
    }

    /** Host side: the live particles (for a test to count and inspect). */
    public java.util.List<Particle> getParticles() {
        return java.util.Collections.unmodifiableList(this.particles);
    }

    public void m_107301_() {
        this.particles.clear();
        this.particlesToAdd.clear();
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends net.minecraft.core.particles.ParticleOptions> {
        ParticleProvider<T> m_107419_(SpriteSet sprites);
    }

    static class MutableSpriteSet implements SpriteSet {
        private java.util.List<net.minecraft.client.renderer.texture.TextureAtlasSprite> sprites = java.util.List.of();

        @Override
        public net.minecraft.client.renderer.texture.TextureAtlasSprite m_5819_(int age, int lifetime) {
            // A lifetime below 1 counts as 1 here, where vanilla divides by it and throws on 0;
            // with the single blank sprite the size minus one is 0, so index 0 is picked every
            // time.
            return this.sprites.get(age * (this.sprites.size() - 1) / Math.max(1, lifetime));
        }

        @Override
        public net.minecraft.client.renderer.texture.TextureAtlasSprite m_213979_(net.minecraft.util.RandomSource random) {
            return this.sprites.get(random.m_188503_(this.sprites.size()));
        }

        public void rebuild(java.util.List<net.minecraft.client.renderer.texture.TextureAtlasSprite> sprites) {
            this.sprites = java.util.List.copyOf(sprites);
        }
    }
}
