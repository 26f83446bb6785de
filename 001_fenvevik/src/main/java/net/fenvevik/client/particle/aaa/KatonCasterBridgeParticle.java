/*
 * Draws nothing and instead hands an AAAEffects.KATON_CASTER effect to AAALevel.addParticle. The
 * constructor sets f_107225_ to 1. When f_107224_ is 0 during m_5989_, the clone() of KATON_CASTER
 * is moved to f_107212_, f_107213_, f_107214_ and added. m_107274_ then runs regardless of the
 * counter. Provider ignores type and the dx, dy, dz arguments.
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

public class KatonCasterBridgeParticle extends Particle {

    public KatonCasterBridgeParticle(ClientLevel world, double x, double y, double z) {
        super(world, x, y, z);
        this.f_107225_ = 1;
    }

    @Override
    public void m_5989_() {
        // Only the call with f_107224_ at 0 adds the effect, so repeated m_5989_ calls do not
        // duplicate it.
        if (this.f_107224_ == 0) {
            AAALevel.addParticle(this.f_107208_, false, AAAEffects.KATON_CASTER.clone().position(this.f_107212_, this.f_107213_, this.f_107214_));
        }
        this.m_107274_();
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107434_;
    }

    /**
     * Writes nothing to buffer; the visible result is the added effect alone.
     */
    public void m_5744_(VertexConsumer buffer, Camera camera, float pticks) {}

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        public Particle m_6966_(SimpleParticleType type, ClientLevel world, double x, double y, double z, double dx, double dy, double dz) {
            return new KatonCasterBridgeParticle(world, x, y, z);
        }
    }
}
