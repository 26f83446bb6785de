/*
 * Defines a textured particle that spins and drifts. The constructor jitters the given motion and
 * sets base values from scaled f_107223_ draws. Each m_5989_ call advances a spin angle, adds a
 * sine/cosine sway to the x and z motion, and recomputes f_107230_ as a fade curve over the ratio
 * f_107224_/f_107225_. The nested Provider holds one SpriteSet and passes it to every particle it
 * builds.
 */
package net.fenvevik.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

public class WindLeafParticle extends TextureSheetParticle {
	/**
	 * Per-tick change added to angle, computed as (draw − 0.5) × 0.3, so a draw of 0.8 gives 0.09.
	 */
	private final float rotSpeed;
	/**
	 * Running spin value; it starts at a draw times 2π and is copied into f_107231_ each tick.
	 */
	private float angle;

	protected WindLeafParticle(ClientLevel level, double x, double y, double z,
			double dx, double dy, double dz, SpriteSet sprites) {
		super(level, x, y, z, dx, dy, dz);
		this.m_108339_(sprites);
		this.angle = this.f_107223_.m_188501_() * (float)Math.PI * 2f;
		this.rotSpeed = (this.f_107223_.m_188501_() - 0.5f) * 0.3f;
		// The incoming motion is kept but jittered: for draws in [0,1), x and z shift by up to
		// ±0.15 around dx and dz, and y shifts only upward, by up to 0.1.
		this.f_107215_ = dx + (this.f_107223_.m_188500_() - 0.5) * 0.3;
		this.f_107216_ = dy + this.f_107223_.m_188500_() * 0.1;
		this.f_107217_ = dz + (this.f_107223_.m_188500_() - 0.5) * 0.3;
		this.f_107663_ = 0.10f + this.f_107223_.m_188501_() * 0.15f;
		this.f_107225_ = 15 + this.f_107223_.m_188503_(20);
		this.f_107227_ = 0.5f + this.f_107223_.m_188501_() * 0.3f;
		this.f_107228_ = 0.75f + this.f_107223_.m_188501_() * 0.25f;
		this.f_107229_ = 0.30f + this.f_107223_.m_188501_() * 0.20f;
		this.f_107226_ = 0.03f;
		this.f_172258_ = 0.92f;
	}

	@Override
	public void m_5989_() {
		super.m_5989_();
		this.angle += this.rotSpeed;
		// The old f_107231_ must go to f_107204_ before it is overwritten; swapping these two
		// lines would leave both holding the new angle.
		this.f_107204_ = this.f_107231_;
		this.f_107231_ = this.angle;
		// Sine and cosine of the same f_107224_ phase add a small circular drift to the x and z
		// motion each tick.
		this.f_107215_ += Math.sin(this.f_107224_ * 0.3) * 0.005;
		this.f_107217_ += Math.cos(this.f_107224_ * 0.3) * 0.005;
		float lifeRatio = (float)this.f_107224_ / (float)this.f_107225_;
		// Piecewise ramp: a ratio of 0.1 gives 0.5, anything from 0.2 to 0.7 gives 1, 0.85 gives
		// 0.5, and it reaches 0 at a ratio of 1.
		this.f_107230_ = lifeRatio < 0.2f ? lifeRatio / 0.2f
				: (lifeRatio > 0.7f ? 1f - (lifeRatio - 0.7f) / 0.3f : 1f);
	}

	@Override
	public ParticleRenderType m_7556_() {
		return ParticleRenderType.f_107431_;
	}

	/**
	 * Factory that hands its single SpriteSet to every WindLeafParticle it creates; the
	 * SimpleParticleType argument is not read.
	 */
	public static class Provider implements ParticleProvider<SimpleParticleType> {
		private final SpriteSet sprites;

		public Provider(SpriteSet sprites) {
			this.sprites = sprites;
		}

		@Override
		public Particle m_6966_(SimpleParticleType type, ClientLevel level,
				double x, double y, double z, double dx, double dy, double dz) {
			return new WindLeafParticle(level, x, y, z, dx, dy, dz, this.sprites);
		}
	}
}
