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
 * Gate aura — small glowing blobs around the character when a Gate is open.
 * The speed arguments passed to the provider are used as the RGB color.
 * Renders in the lit particle sheet.
 */
@OnlyIn(Dist.CLIENT)
public class GateAuraParticle extends TextureSheetParticle {

    private final SpriteSet sprites;

    protected GateAuraParticle(ClientLevel level, double x, double y, double z,
                                 double r, double g, double b, SpriteSet sprites) {
        // Motion is zeroed in the constructor because the provider's three speed values carry the
        // color, not a velocity.
        super(level, x, y, z, 0.0, 0.0, 0.0);
        this.sprites = sprites;

        // Color comes straight from the provider arguments, so callers must pass values in 0-1.
        this.f_107227_ = (float) r;
        this.f_107228_ = (float) g;
        this.f_107229_ = (float) b;
        // Soft alpha — a single particle should not saturate the pixel on its own
        this.f_107230_ = 0.85f;

        this.f_107663_ = 0.18f + (float)(this.f_107223_.m_188500_() * 0.10f);  // 0.18-0.28 block
        this.f_107225_  = 10 + this.f_107223_.m_188503_(8);                    // 10-17 ticks

        // Slow upward drift + tiny lateral wobble
        this.f_107215_ = (this.f_107223_.m_188500_() - 0.5) * 0.015;
        this.f_107216_ = 0.01 + this.f_107223_.m_188500_() * 0.02;
        this.f_107217_ = (this.f_107223_.m_188500_() - 0.5) * 0.015;

        this.f_107226_ = 0.0f;
        this.f_107219_ = false;

        m_108339_(sprites);
    }

    @Override
    public void m_5989_() {
        // Custom motion instead of the default tick
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        // Post-increment means the particle is removed on the tick its age would pass the
        // lifetime.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
            return;
        }
        m_108339_(sprites);
        float lifeRatio = (float) this.f_107224_ / this.f_107225_;
        // Hold brightness through the first 60% of life, then fade out at the tail.
        if (lifeRatio > 0.6f) {
            // Scales from the 0.85 peak down to 0 over the last 40%; at 80% alpha is 0.425.
            this.f_107230_ = 0.85f * (1.0f - (lifeRatio - 0.6f) / 0.4f);
        }
        // Mild lateral drag + increasing rise
        this.f_107215_ *= 0.96;
        this.f_107217_ *= 0.96;
        this.f_107216_ += 0.001;   // slight lift every tick
        // Moving after the speed updates means this tick already uses the new drag and lift.
        this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);
    }

    @Override
    public ParticleRenderType m_7556_() {
        // Lit sheet lets the aura appear bright regardless of surrounding light.
        return ParticleRenderType.f_107432_;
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
            return new GateAuraParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, sprites);
        }
    }
}
