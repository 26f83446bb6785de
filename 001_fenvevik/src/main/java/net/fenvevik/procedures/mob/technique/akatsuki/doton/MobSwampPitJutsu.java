/*
 * Casts an earth swamp for a mob that implements IAkatsuki. onStart charges the configured chakra,
 * and onTick plays a sound every fifth tick and sprays particles three blocks ahead of the mob.
 * onRelease then calls createSwamp with power 1.0. createSwamp picks a block position, spawns an
 * EntitySwampPit there with the configured radius and damage, and gives two timed effects to
 * living entities around that spot.
 */
package net.fenvevik.procedures.mob.technique.akatsuki.doton;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntitySwampPit;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;

/**
 * MobSwampPitJutsu — AI mob youjutsu: Doton: Swamp Pit.
 *
 * Behaviour:
 *   1. Cast window (10 ticks): spit sounds and particles in front of the mob.
 *   2. On release: summon EntitySwampPit at the target location and slow entities inside its radius.
 */
public class MobSwampPitJutsu extends AbstractMobTechnique {

	@Override public double getChakraCost() { return ModConfiguration.SWAMP_PIT_MAX_CHAKRA.get(); }
	@Override public int getCastDuration() { return 10; }

	private static int max_radius()  { return ModConfiguration.SWAMP_PIT_MAX_RADIUS.get(); }
	private static float max_damage(){ return ModConfiguration.SWAMP_PIT_MAX_DAMAGE.get().floatValue(); }
	/**
	 * getChakraCost and max_chakra read the same config entry, so the cost reported matches the
	 * amount charged in onStart.
	 */
	private static double max_chakra(){ return ModConfiguration.SWAMP_PIT_MAX_CHAKRA.get(); }

	@Override
	public boolean onStart(Level level, IAkatsuki akatsuki) {
		return consumeChakra(akatsuki, max_chakra());
	}

	@Override
	public void onTick(Level level, IAkatsuki akatsuki, int ticksUsed) {
		if (level.f_46443_ || !(akatsuki instanceof LivingEntity mob)) return;

		// The sound plays on every tick value divisible by five (0, 5, 10, ...).
		if (ticksUsed % 5 == 0) {
			level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
					SoundEvents.f_12388_, SoundSource.HOSTILE, 0.4f, 0.8f);
		}

		if (level instanceof ServerLevel sl) {
			Vec3 look = mob.m_20154_();
			// Particle point is the mob position plus three times the look vector; the spawn call
			// raises it 0.5 on y.
			Vec3 front = mob.m_20182_().m_82549_(look.m_82490_(3.0));
			sl.m_8767_(ParticleTypes.f_123769_,
					front.f_82479_, front.f_82480_ + 0.5, front.f_82481_,
					3, 0.5, 0.1, 0.5, 0.05);
		}
	}

	@Override
	public void onRelease(Level level, IAkatsuki akatsuki, int ticksUsed) {
		if (level.f_46443_) return;
		// The ServerLevel cast is reached only when f_46443_ is false. Power 1.0 fixes the effect
		// duration below at 300 ticks.
		createSwamp((ServerLevel) level, akatsuki, 1.0f);
	}

	private void createSwamp(ServerLevel level, IAkatsuki akatsuki, float power) {
		if (!(akatsuki instanceof LivingEntity mob)) return;

		// Determine swamp position — target's position or look-direction fallback
		LivingEntity targetEntity = akatsuki.m_5448_();
		BlockPos targetPos = null;

		// Position is chosen in order: the current target's position, else the first block hit by
		// a 30-block ray from the mob, else a point six blocks ahead.
		if (targetEntity != null) {
			targetPos = targetEntity.m_20183_();
		} else {
			// Raycast forward from mob
			Vec3 look = mob.m_20154_();
			Vec3 start = mob.m_146892_();
			ClipContext ctx = new ClipContext(
					start, start.m_82549_(look.m_82490_(30.0)),
					ClipContext.Block.OUTLINE,
					ClipContext.Fluid.NONE,
					mob);
			BlockHitResult hit = level.m_45547_(ctx);
			if (hit.m_6662_() == HitResult.Type.BLOCK) {
				targetPos = hit.m_82425_();
			}
		}

		// Reached when there is no target and the ray hits no block. Only x and z follow the look
		// vector: a look of (0.6, y, 0.8) from x=10, z=10 gives x=13.6, z=14.8 at the mob's own
		// height.
		if (targetPos == null) {
			// Fallback: place in front of mob
			targetPos = BlockPos.m_274561_(
					mob.m_20185_() + mob.m_20154_().f_82479_ * 6,
					mob.m_20186_(),
					mob.m_20189_() + mob.m_20154_().f_82481_ * 6);
		}

		level.m_6263_(null, targetPos.m_123341_(), targetPos.m_123342_(), targetPos.m_123343_(),
				SoundEvents.f_12388_, SoundSource.HOSTILE, 1.0f, 1.0f);

		// Spawn swamp entity
		int radius = max_radius();
		float damage = max_damage();
		EntitySwampPit swampPit =
				new EntitySwampPit(
						EntityInit.EARTH_SWAMP_PIT.get(),
						level, mob, targetPos, radius, damage);
		level.m_7967_(swampPit);

		// Apply slowing effects to entities in area
		Vec3 center = Vec3.m_82512_(targetPos);
		// er pads the radius by one block. With radius 4, er is 5, so the box is 10 blocks across
		// and runs from one below to three above the center.
		double er = radius + 1.0;
		int dur = (int)(100 + power * 200);
		AABB box = new AABB(
				center.f_82479_ - er, center.f_82480_ - 1, center.f_82481_ - er,
				center.f_82479_ + er, center.f_82480_ + 3, center.f_82481_ + er);
		for (Entity e : level.m_45933_(mob, box)) {
			if (!(e instanceof LivingEntity living)) continue;
			double dist = Math.sqrt(Math.pow(e.m_20185_() - center.f_82479_, 2) + Math.pow(e.m_20189_() - center.f_82481_, 2));
			// Only horizontal distance is checked, which trims the square box to a circle; the box
			// alone limits height.
			if (dist <= er) {
				// Both effects last dur ticks, with amplifiers 2 and 1.
				living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, dur, 2));
				living.m_7292_(new MobEffectInstance(MobEffects.f_19613_, dur, 1));
			}
		}

		// Particles
		for (int i = 0; i < 20; i++) {
			double angle = level.m_213780_().m_188500_() * Math.PI * 2;
			// Distance is uniform in [0, radius), so the 20 bursts of 3 particles cluster toward
			// the center.
			double distance = level.m_213780_().m_188500_() * radius;
			level.m_8767_(ParticleTypes.f_123769_,
					center.f_82479_ + Math.cos(angle) * distance,
					center.f_82480_ + 0.5,
					center.f_82481_ + Math.sin(angle) * distance,
					3, 0.2, 0.1, 0.2, 0.06);
		}
	}
}
