/*
 * A ParticleProvider that creates no Particle: m_6966_ places the clone() of
 * AAAEffects.BIJUDAMA_EXPLOID at the given x, y, z through AAALevel.addParticle and returns null,
 * ignoring type and dx, dy, dz.
 */
package net.fenvevik.client.particle.aaa;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.core.particles.SimpleParticleType;
import net.fenvevik.init.AAAEffects;

public class BijudamaExploidBridgeParticle implements ParticleProvider<SimpleParticleType> {
    
    @Override
    public Particle m_6966_(SimpleParticleType type, ClientLevel world, double x, double y, double z, double dx, double dy, double dz) {
        AAALevel.addParticle(world, false, AAAEffects.BIJUDAMA_EXPLOID.clone().position(x, y, z));
        return null;
    }
}
