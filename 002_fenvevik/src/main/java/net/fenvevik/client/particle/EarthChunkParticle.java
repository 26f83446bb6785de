/*
 * Defines a tumbling rock fragment particle drawn from the f_107430_ sheet, and a Provider that
 * builds one per spawn with a shared SpriteSet. Unlike the dragon particles, it calls m_108335_
 * once in the constructor and never re-picks the sprite during ticks. Each tick applies a
 * per-chunk spin, runs the base tick, and fades only over the last 35% of life.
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
 * Earth Chunk Particle — rocky fragments flying outward.
 * Opaque particle sheet.
 * Random spin sells the tumbling rock look.
 */
public class EarthChunkParticle extends TextureSheetParticle {

    private final SpriteSet sprites;

    protected EarthChunkParticle(ClientLevel level, double x, double y, double z,
                                 double dx, double dy, double dz, SpriteSet sprites) {
        super(level, x, y, z, dx, dy, dz);
        this.sprites = sprites;
        this.m_108335_(sprites);

        // Random spin — big initial angle so chunks look like they have different orientations
        this.f_107231_ = this.f_107223_.m_188501_() * ((float) Math.PI * 2F);
        // Both fields start equal, so on the first tick they differ only by the spin step and not
        // by the whole random angle.
        this.f_107204_ = this.f_107231_;

        // A draw of 0.5 gives 0.25.
        this.f_107663_ = 0.15f + this.f_107223_.m_188501_() * 0.20f;
        // An integer draw of 7 gives 25, the lifeRatio denominator.
        this.f_107225_  = 18 + this.f_107223_.m_188503_(14);

        // Muted brownish-grey rock tones — slightly varied per chunk
        float base = 0.38f + this.f_107223_.m_188501_() * 0.18f;
        // All three channels are offsets from one shared base, so chunks differ only in
        // brightness. For example, base 0.47 gives 0.52, 0.45 and 0.39.
        this.f_107227_ = base + 0.05f;
        this.f_107228_ = base - 0.02f;
        this.f_107229_ = base - 0.08f;

        this.f_107230_ = 1.0f;
        this.f_107226_ = 0.08f;   // gentle gravity
        this.f_172258_  = 0.94f;
    }

    /**
     * A value of 0.0 means no rate has been chosen yet. The first tick picks one and later ticks
     * reuse it. A draw of exactly 0.5 leaves it at zero, so a new draw happens on the next tick.
     */
    private float rotSpeed = 0.0f;

    @Override
    public void m_5989_() {
        this.f_107204_ = this.f_107231_;
        // A draw of 0.9 gives (0.9 - 0.5) * 0.25 = 0.1 added to the angle every tick.
        if (rotSpeed == 0.0f) rotSpeed = (this.f_107223_.m_188501_() - 0.5f) * 0.25f;
        this.f_107231_ += rotSpeed;
        super.m_5989_();
        float lifeRatio = (float) this.f_107224_ / this.f_107225_;
        // At lifeRatio 0.825 the value is 1 - 0.175 / 0.35 = 0.5. Before 0.65 it keeps the 1.0 set
        // in the constructor.
        if (lifeRatio > 0.65f)
            this.f_107230_ = 1.0f - (lifeRatio - 0.65f) / 0.35f;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107430_;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;
        public Provider(SpriteSet sprites) { this.sprites = sprites; }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level,
                                 double x, double y, double z,
                                 double dx, double dy, double dz) {
            // The type argument is ignored, and the spawn values are passed to the constructor
            // unchanged.
            return new EarthChunkParticle(level, x, y, z, dx, dy, dz, sprites);
        }
    }
}
