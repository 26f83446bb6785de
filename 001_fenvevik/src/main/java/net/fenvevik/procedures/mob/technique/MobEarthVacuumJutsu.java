/*
 * Drags nearby living entities toward the mob while the cast is held, then ends with one heavy
 * blow on release. onStart only pays the chakra. onTick blends each target's velocity toward the
 * mob and adds light periodic damage. onRelease sweeps a wider radius, flings targets at the mob
 * and plays the closing sound.
 */
package net.fenvevik.procedures.mob.technique;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.akatsuki.EntityKakuzu;

/** Mob equivalent of Doton: Earth Vacuum. Pulls nearby entities toward the mob
 *  while held, then crushes them on release. */
public class MobEarthVacuumJutsu extends AbstractMobTechnique {

	@Override public double getChakraCost() { return 180.0; }
	@Override public int getCastDuration() { return 30; }

	@Override
	public boolean onStart(Level level, EntityKakuzu mob) {
		return consumeChakra(mob, getChakraCost());
	}

	@Override
	public void onTick(Level level, EntityKakuzu mob, int ticksUsed) {
		final double radius = 10.0;
		AABB box = new AABB(mob.m_20185_() - radius, mob.m_20186_() - radius, mob.m_20189_() - radius,
				mob.m_20185_() + radius, mob.m_20186_() + radius, mob.m_20189_() + radius);
		for (Entity e : level.m_45933_(mob, box)) {
			if (e instanceof LivingEntity) {
				double dist = e.m_20270_(mob);
				// The query box is a cube, so this distance test trims it to a sphere; entities
				// within 1 block get neither pull nor damage.
				if (dist > radius || dist < 1.0) continue;
				Vec3 toMob = mob.m_20182_().m_82546_(e.m_20182_()).m_82541_();
				// Pull grows as the entity gets closer: 0.30 at 10 blocks, 0.30 + 0.5 * 0.40 =
				// 0.50 at 5 blocks, 0.66 at 1 block.
				double pull = 0.30 + (1.0 - dist / radius) * 0.40;
				Vec3 cur = e.m_20184_();
				// Keeps 60% of the current velocity, adds the pull, and adds 0.05 of lift on the
				// vertical axis.
				e.m_20334_(cur.f_82479_ * 0.6 + toMob.f_82479_ * pull,
						cur.f_82480_ * 0.6 + toMob.f_82480_ * pull + 0.05,
						cur.f_82481_ * 0.6 + toMob.f_82481_ * pull);
				((LivingEntity) e).f_19864_ = true;
				// The 3 damage lands only on ticks divisible by 10.
				if (ticksUsed % 10 == 0) {
					((LivingEntity) e).f_19802_ = 0;
					e.m_6469_(level.m_269111_().m_269425_(), 3.0f);
				}
			}
		}
	}

	@Override
	public void onRelease(Level level, EntityKakuzu mob, int ticksUsed) {
		final double radius = 12.0;
		AABB box = new AABB(mob.m_20185_() - radius, mob.m_20186_() - radius, mob.m_20189_() - radius,
				mob.m_20185_() + radius, mob.m_20186_() + radius, mob.m_20189_() + radius);
		for (Entity e : level.m_45933_(mob, box)) {
			if (e instanceof LivingEntity) {
				double dist = e.m_20270_(mob);
				// Uses a 12-block radius with no minimum distance, so entities right at the centre
				// are also struck.
				if (dist > radius) continue;
				Vec3 toMob = mob.m_20182_().m_82546_(e.m_20182_()).m_82541_();
				e.m_20256_(toMob.m_82490_(2.5));
				((LivingEntity) e).f_19802_ = 0;
				e.m_6469_(level.m_269111_().m_269425_(), 20.0f);
			}
		}
		level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), SoundEvents.f_12442_, SoundSource.HOSTILE, 2.5F, 0.5F);
	}
}
