/*
 * Server-side helper that draws a particle line between two entities by sending one particle per
 * sample point.
 */
package net.fenvevik.util.helps;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ParticleUtils {

	/**
	 * Spawns particles along a straight line between the centers of two entities,
	 * one every {@code step} blocks.
	 */
	public static void spawnLineParticles(Entity source, Entity target, ParticleOptions particle, double step) {
		// On a client level nothing spawns; the server sends the particles to nearby clients.
		if (!source.m_9236_().f_46443_) {
			if (source.m_9236_() instanceof ServerLevel level) {
				
				// Adding half the bounding-box height lifts each endpoint from the feet to the
				// middle of the body.
				Vec3 start = source.m_20182_().m_82520_(0, source.m_20206_() * 0.5, 0);
				Vec3 end = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
				Vec3 direction = end.m_82546_(start);
				double distance = direction.m_82553_();

				// Entities at almost the same spot get no line, which also avoids normalizing a
				// near-zero vector.
				if (distance > 0.001) {
					Vec3 unitDirection = direction.m_82541_();

					// Samples start at the source and stop before the target: distance 2.5 with
					// step 1 gives points at 0, 1 and 2.
					for (double d = 0; d < distance; d += step) {
						Vec3 particlePos = start.m_82549_(unitDirection.m_82490_(d));
						
						// Count 1 with zero spread and speed puts exactly one particle at each
						// point.
						level.m_8767_(
								particle,
								particlePos.f_82479_, particlePos.f_82480_, particlePos.f_82481_,
								1, 0.0, 0.0, 0.0, 0.0
						);
					}
				}
			}
		}
	}

}
