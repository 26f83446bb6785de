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
* Anime-style fire particle with size-distinct animation phases.
* Lifecycle: Grow (0-40%) → Shrink (40-100%), fading out over the last 40%.
*
* Color: pure white; transparency creates the visual illusion.
*
* Behavior:
*   - Rises like flame, no block collision
*   - Subtle side-to-side sway
*   - Semi-transparent
*/
@OnlyIn(Dist.CLIENT)
public class AnimeFireParticle extends TextureSheetParticle {

    private final SpriteSet sprites;

    protected AnimeFireParticle(ClientLevel level, double x, double y, double z,
                                double xSpeed, double ySpeed, double zSpeed,
                                SpriteSet sprites) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);
        this.sprites = sprites;

        // MONOCHROMATIC WHITE with opacity variation (no yellow/orange colors)
        this.f_107663_ = 0.6f + (float)(this.f_107223_.m_188500_() * 0.2);        // 0.6-0.8
        // Lifetime range drives the phase thresholds below: a 12-tick particle grows for ticks 0-4
        // and fades from tick 8.
        this.f_107225_ = 12 + this.f_107223_.m_188503_(8);  // 12-19 ticks

        // Rise upward with subtle horizontal drift
        this.f_107215_ = xSpeed + (this.f_107223_.m_188500_() - 0.5) * 0.05;  // Horizontal drift
        this.f_107216_ = ySpeed + 0.04 + this.f_107223_.m_188500_() * 0.03;    // Moderate rise
        this.f_107217_ = zSpeed + (this.f_107223_.m_188500_() - 0.5) * 0.05;  // Horizontal drift

        // Negative gravity lifts the particle on top of the initial rise added to ySpeed.
        this.f_107226_ = -0.02f;  // Negative gravity: drifts upward
        this.f_107219_ = false;

        // Picks the sprite for the current age; repeated every tick so the sheet animates over the
        // lifetime.
        m_108339_(sprites);

        // Pure white for all particles
        this.f_107227_ = 1.0f;  // R: 1.0
        this.f_107228_ = 1.0f;  // G: 1.0
        this.f_107229_ = 1.0f;  // B: 1.0
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        // Sprite must be re-selected after the base tick advances age, or the animation would lag
        // a frame.
        m_108339_(sprites);

        float lifeRatio = (float)this.f_107224_ / (float)this.f_107225_;

        // Fade out at end (only alpha, no movement decay)
        if (lifeRatio > 0.6f) {
            // Maps 0.6-1.0 of life onto 0-1, so alpha reaches 0 exactly at the final tick; at 80%
            // alpha is 0.5.
            float fadeProgress = (lifeRatio - 0.6f) / 0.4f;
            this.f_107230_ = 1.0f - fadeProgress;
        }

        // Size phases: grow (0-40%), then shrink (40-100%)
        if (lifeRatio < 0.4f) {
            // Growing phase
            this.f_107663_ += 0.003f;
        } else {
            // Shrinking phase
            this.f_107663_ -= 0.003f;
        }

        // Rotation and sway
        this.f_107204_ = this.f_107231_;
        // Roll changes by a random step of up to ±0.025 rad per tick; the previous value is stored
        // first so rendering interpolates smoothly.
        this.f_107231_ += (float)(this.f_107223_.m_188500_() - 0.5) * 0.05f;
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
            return new AnimeFireParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, sprites);
        }
    }
}
