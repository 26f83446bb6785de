/*
 * A textured particle that spins at a fixed random rate, sways sideways and fades in and then out.
 * The constructor picks a random starting angle, spin speed, size, f_107225_ and the three
 * f_10722x_ fields, and assigns sprites once. The m_5989_ override advances angle and copies it
 * into f_107231_. It also adds a sine/cosine sway to the vx- and vz-derived fields and sets
 * f_107230_ from the ratio f_107224_ / f_107225_.
 */
package net.fenvevik.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

public class WindCutParticle extends TextureSheetParticle {
	private final float rotSpeed;
	/**
	 * angle accumulates rotSpeed on each m_5989_ call and is not reduced modulo 2pi, so it grows
	 * without bound in whichever direction rotSpeed points.
	 */
	private float angle;

	protected WindCutParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet sprites) {
		super(world, x, y, z, vx, vy, vz);
		this.m_108339_(sprites);
		// The start angle is scaled by 2pi; subtracting 0.5 before scaling rotSpeed lets it take
		// either sign, so particles spin both ways.
		this.angle = this.f_107223_.m_188501_() * ((float)Math.PI * 2F);
		this.rotSpeed = (this.f_107223_.m_188501_() - 0.5F) * 0.3F;
		this.f_107215_ = vx + (this.f_107223_.m_188500_() - 0.5D) * 0.3D;
		this.f_107216_ = vy + this.f_107223_.m_188500_() * 0.1D;
		this.f_107217_ = vz + (this.f_107223_.m_188500_() - 0.5D) * 0.3D;
		this.f_107663_ = 0.1F + this.f_107223_.m_188501_() * 0.15F;
		this.f_107225_ = 15 + this.f_107223_.m_188503_(20);
		this.f_107227_ = 0.5F + this.f_107223_.m_188501_() * 0.3F;
		this.f_107228_ = 0.75F + this.f_107223_.m_188501_() * 0.25F;
		this.f_107229_ = 0.3F + this.f_107223_.m_188501_() * 0.2F;
		this.f_107226_ = 0.03F;
		this.f_172258_ = 0.92F;
	}

	@Override
	public void m_5989_() {
		super.m_5989_();
		this.angle += this.rotSpeed;
		// The old f_107231_ goes to f_107204_ before f_107231_ takes the new angle, keeping the
		// previous and current values.
		this.f_107204_ = this.f_107231_;
		this.f_107231_ = this.angle;
		// The sway adds sin and cos of f_107224_ * 0.3, times 0.005, a quarter period apart: at
		// f_107224_ = 5, sin(1.5) ≈ 0.997 and cos(1.5) ≈ 0.071.
		this.f_107215_ += Math.sin((double)this.f_107224_ * 0.3D) * 0.005D;
		this.f_107217_ += Math.cos((double)this.f_107224_ * 0.3D) * 0.005D;
		float lifeRatio = (float)this.f_107224_ / (float)this.f_107225_;
		// f_107230_ ramps from 0 to 1 over the first 0.2 of the ratio, holds at 1, then falls to 0
		// between 0.7 and 1.0: ratio 0.1 gives 0.5, and ratio 0.85 gives 1 - 0.15 / 0.3 = 0.5.
		this.f_107230_ = lifeRatio < 0.2F ? lifeRatio / 0.2F : (lifeRatio > 0.7F ? 1.0F - (lifeRatio - 0.7F) / 0.3F : 1.0F);
	}

	@Override
	public ParticleRenderType m_7556_() {
		return ParticleRenderType.f_107431_;
	}

	public static class Provider implements ParticleProvider<SimpleParticleType> {
		private final SpriteSet sprites;

		public Provider(SpriteSet sprites) {
			this.sprites = sprites;
		}

		@Override
		public Particle m_6966_(SimpleParticleType type, ClientLevel world, double x, double y, double z, double vx, double vy, double vz) {
			return new WindCutParticle(world, x, y, z, vx, vy, vz, this.sprites);
		}
	}
}
