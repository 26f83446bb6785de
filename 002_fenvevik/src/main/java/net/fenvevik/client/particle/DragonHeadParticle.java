/*
 * Defines the cyan particle used for the dragon's head, and a Provider that creates one per spawn
 * call using its one shared SpriteSet. The constructor keeps the launch velocity with a slight
 * jitter and sets f_107219_ false and f_107226_ to zero. Each tick re-picks the sprite and fades
 * the particle over the second half of life. Each tick also turns f_107231_ by a constant step,
 * after saving its old value in f_107204_.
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
 * Dragon head — spinning particles for directional travel.
 * Very short life.
 * Renders in the translucent particle sheet.
 */
@OnlyIn(Dist.CLIENT)
public class DragonHeadParticle extends TextureSheetParticle {

    /**
     * Kept so that every tick can call m_108339_ with the same set the Provider supplied.
     */
    private final SpriteSet sprites;

    protected DragonHeadParticle(ClientLevel level, double x, double y, double z,
                                 double xSpeed, double ySpeed, double zSpeed, SpriteSet sprites) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);
        this.sprites = sprites;

        // A draw of 0.4 gives a starting f_107663_ of 1.4.
        this.f_107663_ = 1.2f + (float)(this.f_107223_.m_188500_() * 0.5);
        // An integer draw of 2 gives 8, the denominator for lifeRatio in m_5989_.
        this.f_107225_ = 6 + this.f_107223_.m_188503_(5);
        this.f_107219_ = false;
        this.f_107226_ = 0.0f;

        // Directional — minimal deviation from launch direction
        double spread = 0.04;
        this.f_107215_ = xSpeed + (this.f_107223_.m_188500_() - 0.5) * spread;
        this.f_107216_ = ySpeed + (this.f_107223_.m_188500_() - 0.5) * spread;
        this.f_107217_ = zSpeed + (this.f_107223_.m_188500_() - 0.5) * spread;

        // Cyan tint
        this.f_107227_ = 0.0f;
        // Red was set to zero just above, so only green and blue carry colour. Draws of 0.5 give
        // 0.85 green and 0.9 blue.
        this.f_107228_ = 0.7f + (float)(this.f_107223_.m_188500_() * 0.3);
        this.f_107229_ = 0.8f + (float)(this.f_107223_.m_188500_() * 0.2);

        m_108339_(sprites);
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        m_108339_(sprites);
        float lifeRatio = (float) this.f_107224_ / this.f_107225_;
        if (lifeRatio > 0.5f) {
            // At lifeRatio 0.75 this gives 1 - 0.25 / 0.5 = 0.5. Before the halfway point the
            // value is left as the constructor set it.
            this.f_107230_ = 1.0f - (lifeRatio - 0.5f) / 0.5f;
        }

        // Spin slowly while travelling
        this.f_107204_ = this.f_107231_;
        // The step is fixed rather than random, so every head particle turns at the same rate.
        // Over 8 ticks the total turn is 0.16.
        this.f_107231_ += 0.02f;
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
            // The type argument is unused; position and speed are passed through as received.
            return new DragonHeadParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, sprites);
        }
    }
}
