/*
 * Turns a request for this particle type into the AAAParticles spin effect at the requested
 * coordinates, ignoring the speed arguments, so no vanilla particle object is created.
 */
package net.fenvevik.client.particle.aaa;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.core.particles.SimpleParticleType;
import net.fenvevik.init.AAAEffects;

public class SpinBridgeParticle implements ParticleProvider<SimpleParticleType> {
    @Override
    public Particle m_6966_(SimpleParticleType typeIn, ClientLevel worldIn, double x, double y, double z, double xSpeed,
                                      double ySpeed, double zSpeed) {
        AAALevel.addParticle(worldIn,
                false,
                AAAEffects.SPIN.clone().position(x, y, z));
        // Returning null means the particle engine adds nothing of its own, so the AAA effect is
        // the only visible result.
        return null;
    }
}
