/*
 * A client-side cloud particle built by its provider. The constructor gives it a raised f_107216_,
 * a tint drawn from one random base, a starting f_107230_ of 0 and a targetSize. Each tick nudges
 * f_107231_, f_107215_ and f_107217_, eases f_107663_ toward targetSize, and recomputes f_107230_
 * from f_107224_ / f_107225_.
 */
package net.fenvevik.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

public class ThunderCloudParticle extends TextureSheetParticle {

    private final float targetSize;

    protected ThunderCloudParticle(ClientLevel level, double x, double y, double z,
                                   double dx, double dy, double dz, SpriteSet sprites) {
        super(level, x, y, z, dx, dy, dz);
        this.m_108335_(sprites);
        this.f_107215_ = dx;
        this.f_107216_ = dy + 0.01 + this.f_107223_.m_188500_() * 0.02;
        this.f_107217_ = dz;

        float base = 0.2f + this.f_107223_.m_188501_() * 0.12f;
        // All three channels follow one base value; with base 0.3 they are 0.35, 0.21 and 0.45.
        this.f_107227_ = base + 0.05f;
        this.f_107228_ = base * 0.7f;
        this.f_107229_ = base + 0.15f;
        this.f_107230_ = 0f;

        this.f_107663_ = 0.15f + this.f_107223_.m_188501_() * 0.1f;
        this.targetSize = 0.6f + this.f_107223_.m_188501_() * 0.5f;
        this.f_107225_ = 25 + this.f_107223_.m_188503_(20);
        this.f_107226_ = -0.003f;
        this.f_172258_ = 0.85f;

        this.f_107231_ = this.f_107223_.m_188501_() * (float) Math.PI * 2f;
        this.f_107204_ = this.f_107231_;
    }

    @Override
    public void m_5989_() {
        // The copy must come before the change so that f_107204_ holds the previous tick's
        // f_107231_.
        this.f_107204_ = this.f_107231_;
        this.f_107231_ += 0.008f * (this.f_107223_.m_188501_() - 0.5f) * 2f;

        super.m_5989_();

        this.f_107215_ += (this.f_107223_.m_188500_() - 0.5) * 0.002;
        this.f_107217_ += (this.f_107223_.m_188500_() - 0.5) * 0.002;

        float lifeRatio = (float) this.f_107224_ / this.f_107225_;

        // f_107663_ moves 6% of the remaining gap each tick, so it never overshoots. From 0.2
        // toward 0.8 it goes to 0.236, then about 0.270.
        this.f_107663_ += (this.targetSize - this.f_107663_) * 0.06f;

        // f_107230_ rises to 0.7 by lifeRatio 0.15, holds there, then falls from 0.7 at 0.6 to 0
        // at 1. At 0.1 it is about 0.467, and at 0.8 it is 0.35.
        if (lifeRatio < 0.15f) {
            this.f_107230_ = (lifeRatio / 0.15f) * 0.7f;
        } else if (lifeRatio > 0.6f) {
            this.f_107230_ = (1f - lifeRatio) / 0.4f * 0.7f;
        } else {
            this.f_107230_ = 0.7f;
        }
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
            return new ThunderCloudParticle(level, x, y, z, dx, dy, dz, this.sprites);
        }
    }
}
