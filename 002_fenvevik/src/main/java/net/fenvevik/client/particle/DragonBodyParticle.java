/*
 * Defines the green-teal trail particle for the dragon body, and a Provider that builds one per
 * spawn request using its one shared SpriteSet. The constructor keeps the spawn velocity with a
 * small random jitter. It also fixes a random f_107663_, f_107225_ and tint, sets f_107219_ false
 * and sets f_107226_ to zero. Each tick then re-picks the sprite and lowers f_107230_ over the
 * second half of life.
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
 * Dragon body — streaming trails.
 * Short life, drift in motion direction.
 * Renders in the translucent particle sheet.
 */
@OnlyIn(Dist.CLIENT)
public class DragonBodyParticle extends TextureSheetParticle {

    /**
     * Kept so that m_5989_ can call m_108339_ again every tick.
     */
    private final SpriteSet sprites;

    protected DragonBodyParticle(ClientLevel level, double x, double y, double z,
                                 double xSpeed, double ySpeed, double zSpeed, SpriteSet sprites) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);
        this.sprites = sprites;

        this.f_107663_ = 0.8f + (float)(this.f_107223_.m_188500_() * 0.3);
        // An integer draw of 3 gives 11, which becomes the denominator of lifeRatio in m_5989_.
        this.f_107225_ = 8 + this.f_107223_.m_188503_(6);
        this.f_107219_ = false;
        this.f_107226_ = 0.0f;

        // Stream in the direction of motion with a small velocity spread
        double spread = 0.03;
        // Each axis shifts by at most half the spread. A draw of 0.9 adds (0.9 - 0.5) * 0.03 =
        // 0.012 to the incoming speed.
        this.f_107215_ = xSpeed + (this.f_107223_.m_188500_() - 0.5) * spread;
        this.f_107216_ = ySpeed + (this.f_107223_.m_188500_() - 0.5) * spread;
        this.f_107217_ = zSpeed + (this.f_107223_.m_188500_() - 0.5) * spread;

        // Green-teal tint
        this.f_107227_ = 0.1f;
        // Red stays fixed at 0.1 while green and blue vary per particle. A draw of 0.5 on each
        // gives 0.9 green and 0.55 blue.
        this.f_107228_ = 0.8f + (float)(this.f_107223_.m_188500_() * 0.2);
        this.f_107229_ = 0.4f + (float)(this.f_107223_.m_188500_() * 0.3);

        m_108339_(sprites);
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        m_108339_(sprites);
        float lifeRatio = (float) this.f_107224_ / this.f_107225_;
        if (lifeRatio > 0.5f) {
            // This is a linear drop over the second half. At lifeRatio 0.75 it gives 1 - 0.25 /
            // 0.5 = 0.5, and it reaches 0 at 1.0. Below 0.5 the value is left untouched.
            this.f_107230_ = 1.0f - (lifeRatio - 0.5f) / 0.5f;
        }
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
            // The Provider ignores the type argument and passes position and speed unchanged. All
            // jitter happens in the constructor.
            return new DragonBodyParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, sprites);
        }
    }
}
