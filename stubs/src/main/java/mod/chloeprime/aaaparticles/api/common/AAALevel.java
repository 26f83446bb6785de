// Stand-in for AAA Particles's mod.chloeprime.aaaparticles.api.common.AAALevel (host type, not rebuilt).
package mod.chloeprime.aaaparticles.api.common;

public interface AAALevel {
    /** Host side: the emitters the levels accepted, oldest first (nothing is drawn). */
    java.util.List<ParticleEmitterInfo> EMITTED = java.util.Collections.synchronizedList(new java.util.ArrayList<>());

    /** Accepts the emitter for the level; a copy is kept so later changes to the caller's info do not move it. */
    static void addParticle(net.minecraft.world.level.Level level, boolean force, ParticleEmitterInfo info) {
        // Ignores level and force, which AAA Particles uses.
        EMITTED.add(info.clone());
    }

    static void addParticle(net.minecraft.world.level.Level level, ParticleEmitterInfo info) {
        addParticle(level, false, info);
    }
}

