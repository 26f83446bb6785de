/*
 * A client-side ice particle, built by a provider that hands it the sprite set through m_108335_.
 * The constructor fixes the colour and randomises f_107225_, f_107663_ and the three velocity
 * fields. Each tick then lowers f_107230_ and damps two of those velocity fields.
 */
package net.fenvevik.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

public class IceCrystalParticle extends TextureSheetParticle {

    protected IceCrystalParticle(ClientLevel level, double x, double y, double z,
            double dx, double dy, double dz) {
        super(level, x, y, z, dx, dy, dz);
        // Pale blue/cyan ice colour
        this.f_107227_ = 0.80f;
        this.f_107228_ = 0.95f;
        this.f_107229_ = 1.00f;
        this.f_107230_ = 0.90f;
        // f_107225_ is 8 plus a draw from m_188503_(6), so each crystal gets its own value.
        this.f_107225_ = 8 + this.f_107223_.m_188503_(6);
        this.f_107663_ = 0.08f + this.f_107223_.m_188501_() * 0.08f;
        // Slow drift upward
        this.f_107215_ = dx + (this.f_107223_.m_188500_() - 0.5) * 0.15;
        this.f_107216_ = dy + this.f_107223_.m_188500_() * 0.08;
        this.f_107217_ = dz + (this.f_107223_.m_188500_() - 0.5) * 0.15;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        // Fade out a little every tick
        this.f_107230_ = Math.max(0f, this.f_107230_ - 0.10f);
        // Only f_107215_ and f_107217_ are scaled by 0.92, so 0.10 becomes 0.092 and then about
        // 0.085. f_107216_ is not touched here.
        this.f_107215_ *= 0.92;
        this.f_107217_ *= 0.92;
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
            IceCrystalParticle p = new IceCrystalParticle(level, x, y, z, dx, dy, dz);
            p.m_108335_(this.sprites);
            return p;
        }
    }
}
