package net.fenvevik.procedures.mob.technique;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntityEarthSpike;
import net.fenvevik.entity.akatsuki.EntityKakuzu;
import net.fenvevik.init.EntityInit;

/** Mob equivalent of Doton: Earth Spears. Spawns a random number of
 *  EntityEarthSpike entities on the ground around the target. */
public class MobEarthSpearsJutsu extends AbstractMobTechnique {

	@Override public double getChakraCost() { return 200.0; }
	@Override public int getCastDuration() { return 15; }

	@Override
	public boolean onStart(Level level, EntityKakuzu mob) {
		if (!consumeChakra(mob, getChakraCost())) return false;
		LivingEntity target = getTarget(mob);
		if (target == null) return false;
		// Count is 4 to 7, since the bound of 4 is exclusive; the radius then grows with it, from
		// 5.0 at 4 spears to 6.5 at 7.
		int count = 4 + mob.m_217043_().m_188503_(4);
		double coneR = 3.0 + (count / 2.0);
		level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), SoundEvents.f_12442_, SoundSource.HOSTILE, 2.0F, 0.6F);
		for (int s = 0; s < count; s++) {
			double angle = mob.m_217043_().m_188500_() * Math.PI * 2.0;
			// Distance is uniform in radius rather than area, so spears cluster nearer the target
			// than a uniform disc would.
			double dist = mob.m_217043_().m_188500_() * coneR;
			double spearX = target.m_20185_() + Math.cos(angle) * dist;
			double spearZ = target.m_20189_() + Math.sin(angle) * dist;
			BlockPos ground = findGround((ServerLevel) level, spearX, target.m_20186_(), spearZ);
			if (ground != null) {
				EntityEarthSpike spike = new EntityEarthSpike(EntityInit.EARTH_SPIKE.get(), level, mob, 20.0F);
				// Placed half a block above the top of the found block, not inside it.
				spike.m_6034_(spearX, ground.m_7494_().m_123342_() + 0.5, spearZ);
				level.m_7967_(spike);
			}
		}
		// Returns false even after spawning, so the spears are the whole effect and no tick or
		// release phase follows.
		return false;
	}

	/** Scans down from just above startY to the first solid block at (x, z), then
	 *  up (at most 5 blocks) until the block above is air. Returns null if no
	 *  ground is found. */
	private BlockPos findGround(ServerLevel level, double x, double startY, double z) {
		BlockPos pos = BlockPos.m_274561_(x, startY + 2.0, z);
		// Scans at most 12 blocks down from 2 above the target; a deeper drop leaves pos on air
		// and the check below returns null.
		for (int i = 0; i < 12; i++) {
			if (!level.m_8055_(pos).m_60795_()) break;
			pos = pos.m_7495_();
			if (pos.m_123342_() < level.m_141937_()) return null;
		}
		if (level.m_8055_(pos).m_60795_()) return null;
		// Climbs at most 5 blocks out of a wall or hill, and returns the last solid block even if
		// it is still buried.
		for (int i = 0; i < 5; i++) {
			BlockPos up = pos.m_7494_();
			if (level.m_8055_(up).m_60795_()) return pos;
			pos = up;
		}
		return pos;
	}
}
