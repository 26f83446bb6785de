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

@OnlyIn(Dist.CLIENT)
public class PaperLeafParticle extends TextureSheetParticle {

    private final SpriteSet sprites;

    protected PaperLeafParticle(ClientLevel level, double x, double y, double z,
                                double dx, double dy, double dz, SpriteSet sprites) {
        super(level, x, y, z, dx, dy, dz);

        this.sprites = sprites;
        // Lives 20 to 39 ticks.
        this.f_107225_ = 20 + this.f_107223_.m_188503_(20);
        this.f_107226_ = 0.03f;
        // Speed is kept at 92% each tick, so the leaf slows while the light gravity pulls it down.
        this.f_172258_ = 0.92f;
        this.f_107663_ = 0.12f + this.f_107223_.m_188501_() * 0.08f;
        // Random starting angle; the previous angle is set equal so the first frame does not spin
        // from zero.
        this.f_107231_ = this.f_107223_.m_188501_() * ((float)Math.PI * 2f);
        this.f_107204_ = this.f_107231_;
        // Collision with blocks is on, so leaves can settle on surfaces.
        this.f_107219_ = true;

        this.f_107215_ = dx + (this.f_107223_.m_188500_() - 0.5) * 0.05;
        this.f_107216_ = dy + this.f_107223_.m_188500_() * 0.05;
        this.f_107217_ = dz + (this.f_107223_.m_188500_() - 0.5) * 0.05;

        this.f_107227_ = 0.88f + this.f_107223_.m_188501_() * 0.08f;
        this.f_107228_ = 0.8f + this.f_107223_.m_188501_() * 0.08f;
        this.f_107229_ = 0.62f + this.f_107223_.m_188501_() * 0.08f;
        this.f_107230_ = 0.95f;

        // Picks a sprite frame by age; it is called again each tick to advance the animation.
        this.m_108339_(sprites);
    }

    @Override
    public void m_5989_() {
        super.m_5989_();

        this.f_107204_ = this.f_107231_;
        // Spins 0.08 to 0.12 radians per tick, always in the same direction.
        this.f_107231_ += 0.08f + this.f_107223_.m_188501_() * 0.04f;

        this.m_108339_(this.sprites);

        // Fades over the last 5 ticks, 0.2 per tick, so 0.95 goes to zero right at the end.
        if (this.f_107224_ > this.f_107225_ - 5) {
            this.f_107230_ = Math.max(0f, this.f_107230_ - 0.2f);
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
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                                       double xSpeed, double ySpeed, double zSpeed) {
            return new PaperLeafParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, sprites);
        }
    }
}
