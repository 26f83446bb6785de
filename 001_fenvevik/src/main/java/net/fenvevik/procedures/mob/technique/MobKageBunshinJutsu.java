/*
 * Spawns a single shadow clone for Deidara. canUse blocks a cast while the hasClone flag is set,
 * and onStart sets that flag after spawning, so only one clone exists at a time through this
 * technique.
 */
package net.fenvevik.procedures.mob.technique;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntityKageBunshinClone;
import net.fenvevik.entity.akatsuki.EntityDeidara;
import net.fenvevik.init.EntityInit;

/** Deidara's Shadow Clone. Spawns an EntityKageBunshinClone if he has none. */
public class MobKageBunshinJutsu extends AbstractMobTechnique {

	@Override public double getChakraCost() { return 200.0; }
	@Override public int getCastDuration() { return 5; }

	@Override
	public boolean canUse(EntityDeidara mob) {
		return mob.getChakra() >= getChakraCost() && !mob.hasClone();
	}

	@Override
	public boolean onStart(Level level, EntityDeidara mob) {
		if (!consumeChakra(mob, getChakraCost())) return false;
		EntityKageBunshinClone clone = new EntityKageBunshinClone(EntityInit.KAGE_BUNSHIN_CLONE.get(), level, mob);
		level.m_7967_(clone);
		mob.setHasClone(true);
		level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
				SoundEvents.f_11913_, SoundSource.HOSTILE, 0.5F, 1.8F);
		// Returns false after the one-off spawn, as the earth spears technique does after its
		// burst.
		return false;
	}
}
