/*
 * Turns a particle request into the AAAParticles flying wind-blast effect at the given position.
 * The effect is oriented by pitch and yaw carried in the speed arguments and shrunk to a quarter
 * size, and no vanilla particle is created.
 */
package net.fenvevik.client.particle.aaa;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.core.particles.SimpleParticleType;
import net.fenvevik.init.AAAEffects;

public class WindBlastFlyBridgeParticle implements ParticleProvider<SimpleParticleType> {
    @Override
    public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                                      double dx, double dy, double dz) {
        // dx carries the pitch and dy the yaw, in degrees; the yaw is negated for AAA.
        float mirroredPitch = (float) dx;
        float negatedYaw = (float) dy;
        // Example: dx = 45 and dy = -30 give an x rotation of 45° and a y rotation of 30°.
        float aaaXRot = mirroredPitch;
        float aaaYRot = -negatedYaw;
        float extraZRot = 0.0F;

        // Degrees become radians for the AAA call, so 45° is about 0.785 and 30° about 0.524.
        float aaaXRotRad = (float) Math.toRadians(aaaXRot);
        float aaaYRotRad = (float) Math.toRadians(aaaYRot);

        // Position, rotation and a uniform 0.25 scale are all set on the clone, not on the shared
        // AAAEffects field.
        AAALevel.addParticle(level,
                false,
                AAAEffects.WIND_BLAST_FLY.clone()
                        .position(x, y, z)
                        .rotation(aaaXRotRad, aaaYRotRad, extraZRot)
                        .scale(0.25f, 0.25f, 0.25f));
        // Null tells the engine there is no particle to track.
        return null;
    }
}
