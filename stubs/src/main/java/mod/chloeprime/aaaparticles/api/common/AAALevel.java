// Stand-in for AAA Particles's mod.chloeprime.aaaparticles.api.common.AAALevel (host type, not rebuilt).
package mod.chloeprime.aaaparticles.api.common;

public interface AAALevel {
}
