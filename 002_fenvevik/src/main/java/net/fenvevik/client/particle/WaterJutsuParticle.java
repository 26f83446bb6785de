/*
 * A client-side rising puff particle whose provider passes its sprite set in. The constructor
 * picks a size, f_107225_ and one grey value used for all three colour channels. Each tick nudges
 * f_107231_, f_107215_ and f_107217_ by random signed amounts, then sets f_107230_ from f_107224_
 * / f_107225_.
 */
package net.fenvevik.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

public class WaterJutsuParticle extends TextureSheetParticle {

    private final SpriteSet sprites;

    protected WaterJutsuParticle(ClientLevel level, double x, double y, double z,
                                 double dx, double dy, double dz, SpriteSet sprites) {
        super(level, x, y, z, dx, dy, dz);
        this.sprites = sprites;
        this.m_108335_(sprites);

        this.f_107215_ = dx;
        this.f_107216_ = dy + 0.02 + this.f_107223_.m_188500_() * 0.04;
        this.f_107217_ = dz;

        this.f_107663_ = 0.25f + this.f_107223_.m_188501_() * 0.35f;
        this.f_107225_ = 12 + this.f_107223_.m_188503_(16);

        // One grey value drives all three channels, giving a neutral shade such as 0.9, 0.9, 0.9.
        float grey = 0.8f + this.f_107223_.m_188501_() * 0.2f;
        this.f_107227_ = grey;
        this.f_107228_ = grey;
        this.f_107229_ = grey;
        this.f_107230_ = 0f;         // fade in over first 15% of life

        this.f_107226_ = -0.005f;  // antigravity — rises up
        this.f_172258_ = 0.88f;

        this.f_107231_ = this.f_107223_.m_188501_() * (float)Math.PI * 2f;
        this.f_107204_ = this.f_107231_;
    }

    @Override
    public void m_5989_() {
        this.f_107204_ = this.f_107231_;
        // The copy comes before the step, and the step is 0.015 × (draw − 0.5) × 2. Its sign
        // follows the draw, so f_107231_ wanders rather than turning one way.
        this.f_107231_ += 0.015f * (this.f_107223_.m_188501_() - 0.5f) * 2f;

        super.m_5989_();

        this.f_107215_ += (this.f_107223_.m_188500_() - 0.5) * 0.003;
        this.f_107217_ += (this.f_107223_.m_188500_() - 0.5) * 0.003;

        float lifeRatio = (float) this.f_107224_ / this.f_107225_;
        // f_107230_ ramps to 0.65 by lifeRatio 0.15, holds, then falls from 0.65 at 0.65 to 0 at
        // 1. At 0.1 it is about 0.433, and at 0.8 it is about 0.371.
        if (lifeRatio < 0.15f) {
            this.f_107230_ = (lifeRatio / 0.15f) * 0.65f;
        } else if (lifeRatio > 0.65f) {
            this.f_107230_ = (1f - (lifeRatio - 0.65f) / 0.35f) * 0.65f;
        } else {
            this.f_107230_ = 0.65f;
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
            return new WaterJutsuParticle(level, x, y, z, dx, dy, dz, this.sprites);
        }
    }
}
