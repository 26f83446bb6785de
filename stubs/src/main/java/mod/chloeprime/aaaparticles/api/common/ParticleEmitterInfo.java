// Stand-in for AAA Particles's mod.chloeprime.aaaparticles.api.common.ParticleEmitterInfo (host type, not rebuilt).
package mod.chloeprime.aaaparticles.api.common;

public class ParticleEmitterInfo {
}
