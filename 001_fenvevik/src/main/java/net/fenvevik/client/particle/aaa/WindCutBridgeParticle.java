/*
 * A vanilla particle that draws nothing itself and only spawns the AAAParticles wind-cut effect at
 * its own position. The nested Provider builds one per request from the position alone. On its
 * first tick the particle adds the effect, then removes itself.
 */
package net.fenvevik.client.particle.aaa;

import com.mojang.blaze3d.vertex.VertexConsumer;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.core.particles.SimpleParticleType;
import net.fenvevik.init.AAAEffects;

// Bridge particle that spawns an AAAParticles effect once at its position.
public class WindCutBridgeParticle extends Particle {
    public WindCutBridgeParticle(ClientLevel world, double x, double y, double z) {
        super(world, x, y, z);
        // Lifetime of one tick, and tick also removes the particle explicitly.
        this.f_107225_ = 1;
    }

    @Override
    public void m_5989_() {
        // The age check limits the effect to the first tick, so each particle adds it once.
        if (this.f_107224_ == 0) {
            AAALevel.addParticle(this.f_107208_,
                    false,
                    AAAEffects.WIND_CUT.clone()
                            .position(this.f_107212_, this.f_107213_, this.f_107214_));
        }
        // Removal runs on every tick, so the particle is gone after its first update.
        this.m_107274_();
    }

    /**
     * Empty, because the visuals come entirely from the AAA effect.
     */
    @Override
    public void m_5744_(VertexConsumer buffer, Camera camera, float partialTick) {
    }

    @Override
    public ParticleRenderType m_7556_() {
        // No-render type, so the engine never draws this particle.
        return ParticleRenderType.f_107434_;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                                          double dx, double dy, double dz) {
            // The speed arguments are ignored; only the position is kept.
            return new WindCutBridgeParticle(level, x, y, z);
        }
    }
}
