/*
 * A client-only textured particle that starts small, grows to a random target size and fades out
 * late in its span. The constructor sets the starting values: random spread on the passed
 * velocity, size, colour fields and sprites. The m_5989_ override recomputes size and f_107230_
 * from the ratio f_107224_ / f_107225_, re-applies the stored SpriteSet through m_108339_ and
 * nudges f_107231_ by a small random step. Provider passes its SpriteSet to each new instance.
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

@OnlyIn(Dist.CLIENT)
public class AnimeFireParticle extends TextureSheetParticle {
	private final SpriteSet sprites;
	/**
	 * startingSize is the size at ratio 0, and targetSize is reached at ratio 0.4 and held after
	 * that.
	 */
	private final float startingSize;
	private final float targetSize;

	protected AnimeFireParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet sprites) {
		super(world, x, y, z, vx, vy, vz);
		this.sprites = sprites;
		this.f_107225_ = 12 + this.f_107223_.m_188503_(8);
		this.startingSize = 0.15F;
		this.targetSize = 0.8F + (float)(this.f_107223_.m_188500_() * 0.4D);
		this.f_107663_ = this.startingSize;
		// vx and vz get a centred offset, (value - 0.5) * 0.05, while vy gets a fixed +0.04 plus a
		// further non-centred term.
		this.f_107215_ = vx + (this.f_107223_.m_188500_() - 0.5D) * 0.05D;
		this.f_107216_ = vy + 0.04D + this.f_107223_.m_188500_() * 0.03D;
		this.f_107217_ = vz + (this.f_107223_.m_188500_() - 0.5D) * 0.05D;
		this.f_107226_ = -0.02F;
		this.f_107219_ = false;
		this.m_108339_(sprites);
		this.f_107227_ = 1.0F;
		this.f_107228_ = 1.0F;
		this.f_107229_ = 1.0F;
	}

	@Override
	public void m_5989_() {
		super.m_5989_();
		this.m_108339_(this.sprites);
		// The float casts avoid integer division, which would give 0 whenever f_107224_ is below
		// f_107225_.
		float lifeRatio = (float)this.f_107224_ / (float)this.f_107225_;
		// Past ratio 0.6, f_107230_ falls linearly toward 0 at ratio 1.0: ratio 0.8 gives (0.8 -
		// 0.6) / 0.4 = 0.5, so f_107230_ becomes 0.5. Below 0.6 it is left unchanged.
		if (lifeRatio > 0.6F) {
			float decayRatio = (lifeRatio - 0.6F) / 0.4F;
			this.f_107230_ = 1.0F - decayRatio;
		}

		// Size grows linearly over the first 0.4 of the ratio: at 0.2, growRatio is 0.5, so a
		// targetSize of 1.0 gives 0.15 + 0.85 * 0.5 = 0.575.
		if (lifeRatio < 0.4F) {
			float growRatio = lifeRatio / 0.4F;
			this.f_107663_ = this.startingSize + (this.targetSize - this.startingSize) * growRatio;
		} else {
			this.f_107663_ = this.targetSize;
		}

		// The old f_107231_ is saved into f_107204_ before the random step, so both the previous
		// and the new value are kept.
		this.f_107204_ = this.f_107231_;
		this.f_107231_ += (float)(this.f_107223_.m_188500_() - 0.5D) * 0.05F;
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
		public Particle m_6966_(SimpleParticleType type, ClientLevel world, double x, double y, double z, double vx, double vy, double vz) {
			return new AnimeFireParticle(world, x, y, z, vx, vy, vz, this.sprites);
		}
	}
}
