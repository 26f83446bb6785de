/*
 * Sets up a golden particle whose colour, size, life, gravity and velocity are fixed at spawn,
 * then lowers its alpha each tick from the age the base class keeps. The nested provider is what
 * the particle engine calls to create it: it builds the particle from the spawn position and
 * velocity, then gives it a sprite from its sprite set.
 */
package net.fenvevik.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * Gold dust grain: golden, falls under a light gravity, lasts 20 to 29 ticks.
 */
public class GoldSandParticle extends TextureSheetParticle {

    protected GoldSandParticle(ClientLevel level, double x, double y, double z,
            double dx, double dy, double dz) {
        super(level, x, y, z, dx, dy, dz);
        this.f_107227_ = 1.00f;
        this.f_107228_ = 0.80f;
        this.f_107229_ = 0.25f;
        this.f_107230_ = 1.0f;
        // The random part is 0 to 9, so the life runs 20 to 29 ticks.
        this.f_107225_ = 20 + this.f_107223_.m_188503_(10);
        // Size is 0.06 plus a random amount below 0.06, so it ends up from 0.06 to just under
        // 0.12.
        this.f_107663_ = 0.06f + this.f_107223_.m_188501_() * 0.06f;
        // Positive gravity pulls the particle down: each tick the base motion takes 0.04 times
        // 0.4, which is 0.016, off its vertical speed.
        this.f_107226_ = 0.4f;
        // The given velocity is kept, with a small random spread.
        this.f_107215_ = dx + (this.f_107223_.m_188500_() - 0.5) * 0.05;
        // The random double minus 0.5 lies in -0.5 to 0.5, so each axis moves by at most 0.025
        // either way.
        this.f_107216_ = dy + (this.f_107223_.m_188500_() - 0.5) * 0.05;
        this.f_107217_ = dz + (this.f_107223_.m_188500_() - 0.5) * 0.05;
    }

    @Override
    public void m_5989_() {
        // The base tick runs first, advancing the age and removing the particle once its life is
        // used up. Alpha is then set from the new age, so at age 10 of a 20-tick life it is 0.5.
        super.m_5989_();
        // Fades out evenly over its lifetime.
        this.f_107230_ = Math.max(0f, 1.0f - (float) this.f_107224_ / (float) this.f_107225_);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;
        public Provider(SpriteSet sprites) { this.sprites = sprites; }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level,
                double x, double y, double z, double dx, double dy, double dz) {
            GoldSandParticle p = new GoldSandParticle(level, x, y, z, dx, dy, dz);
            // A sprite is picked from the provider's set, so each particle has a texture to draw.
            p.m_108335_(this.sprites);
            return p;
        }
    }
}
