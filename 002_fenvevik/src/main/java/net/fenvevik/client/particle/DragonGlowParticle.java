/*
 * Defines a pale green core particle, and a Provider that gives every instance the same SpriteSet.
 * Unlike the body and head particles, it does not jitter the spawn velocity; it halves it. Each
 * tick re-picks the sprite and holds f_107230_ until 40% of life, then lowers it linearly. Each
 * tick also multiplies f_107663_ by 1.015, so the particle keeps growing while it fades.
 */
package net.fenvevik.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Inner glow layer — pale core that swells outward as it fades.
 * Renders in the translucent particle sheet.
 */
@OnlyIn(Dist.CLIENT)
public class DragonGlowParticle extends TextureSheetParticle {

    /**
     * Kept so that m_5989_ can re-pick the sprite from the same set on every tick.
     */
    private final SpriteSet sprites;

    protected DragonGlowParticle(ClientLevel level, double x, double y, double z,
                                 double xSpeed, double ySpeed, double zSpeed, SpriteSet sprites) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);
        this.sprites = sprites;

        // A draw of 0.25 gives 1.1. This starting value is what the per-tick 1.015 factor
        // compounds on.
        this.f_107663_ = 1.0f + (float)(this.f_107223_.m_188500_() * 0.4);
        // An integer draw of 4 gives 14, the denominator that lifeRatio divides by.
        this.f_107225_ = 10 + this.f_107223_.m_188503_(8);
        this.f_107219_ = false;
        this.f_107226_ = 0.0f;

        // Halving keeps the particle on its launch line but moving at half the rate it was spawned
        // with.
        this.f_107215_ = xSpeed * 0.5;
        this.f_107216_ = ySpeed * 0.5;
        this.f_107217_ = zSpeed * 0.5;

        // Pale green center
        this.f_107227_ = 0.5f + (float)(this.f_107223_.m_188500_() * 0.3); // R: 0.5-0.8
        this.f_107228_ = 1.0f;                                               // G: full
        // Green is pinned at full while red and blue vary. Draws of 0.5 give red 0.65 and blue
        // 0.8.
        this.f_107229_ = 0.6f + (float)(this.f_107223_.m_188500_() * 0.4); // B: 0.6-1.0

        m_108339_(sprites);
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        m_108339_(sprites);
        // The growth at the end of this method compounds: ten ticks of the 1.015 factor multiply
        // the start by about 1.16, so 1.1 becomes about 1.28.
        float lifeRatio = (float) this.f_107224_ / this.f_107225_;

        // Sustain then fade
        if (lifeRatio > 0.4f) {
            // The fade spans the last 60% of life. At lifeRatio 0.7 the value is 1 - 0.3 / 0.6 =
            // 0.5, and it reaches 0 at 1.0.
            this.f_107230_ = 1.0f - (lifeRatio - 0.4f) / 0.6f;
        }

        // Swell slightly every tick — like a bubble of light expanding
        this.f_107663_ *= 1.015f;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @OnlyIn(Dist.CLIENT)
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level,
                                double x, double y, double z,
                                double xSpeed, double ySpeed, double zSpeed) {
            // Position and speed are forwarded as given; the halving happens in the constructor.
            return new DragonGlowParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, sprites);
        }
    }
}
