package net.fenvevik.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * Earth Dust Particle — fine dust puffs lingering at ground level.
 * Translucent particle sheet.
 * Asymmetric grow-and-linger lifecycle: quick fade-in then slow fade-out.
 */
public class EarthDustParticle extends TextureSheetParticle {

    protected EarthDustParticle(ClientLevel level, double x, double y, double z,
                                 double dx, double dy, double dz, SpriteSet sprites) {
        super(level, x, y, z, dx, dy, dz);
        m_108339_(sprites);

        // Thin haze, not fat puffs
        this.f_107663_ = 0.06f + this.f_107223_.m_188501_() * 0.12f;
        // 20–44 ticks — 1–2.2 s lifetime
        this.f_107225_  = 20 + this.f_107223_.m_188503_(25);

        // Muted tan/grey — sandy dust tones, overlap translucency creates natural thickening
        float r = 0.55f + this.f_107223_.m_188501_() * 0.15f;
        float g = 0.45f + this.f_107223_.m_188501_() * 0.12f;
        float b = 0.30f + this.f_107223_.m_188501_() * 0.10f;
        this.f_107227_ = r;
        this.f_107228_ = g;
        this.f_107229_ = b;
        // Start invisible; m_5989_ fades IN — creates slow emerge-and-linger cloud life
        this.f_107230_ = 0.0f;

        this.f_107226_ = 0.005f;  // near weightless — barely sinks
        // Friction 0.96 with tiny gravity keeps the dust hovering near where it spawned.
        this.f_172258_  = 0.96f;

        // Nearly stationary — just drifts outward
        this.f_107215_ = dx + (this.f_107223_.m_188500_() - 0.5) * 0.08;
        this.f_107216_ = dy + this.f_107223_.m_188500_() * 0.04;
        this.f_107217_ = dz + (this.f_107223_.m_188500_() - 0.5) * 0.08;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        // Random horizontal jitter of up to ±0.001 per tick gives a slow wander without net drift.
        this.f_107215_ += (this.f_107223_.m_188500_() - 0.5) * 0.002;
        this.f_107217_ += (this.f_107223_.m_188500_() - 0.5) * 0.002;
        float lifeRatio = (float) this.f_107224_ / this.f_107225_;
        // Asymmetric curve: fast emerge (first 12%) → hold (until 60%) → slow dissipate (last 40%)
        // Peak alpha 0.55 — individually subtle, accumulates with overlapping particles
        this.f_107230_ = lifeRatio < 0.12f
            ? (lifeRatio / 0.12f) * 0.55f
            : lifeRatio > 0.60f
            ? (1.0f - (lifeRatio - 0.60f) / 0.40f) * 0.55f
            : 0.55f;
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
                                 double x, double y, double z,
                                 double dx, double dy, double dz) {
            return new EarthDustParticle(level, x, y, z, dx, dy, dz, sprites);
        }
    }
}
