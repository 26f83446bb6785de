/*
 * Casts a cone blast for a mob that implements IAkatsuki, at a fixed cost of 500 chakra. Over a
 * 30-tick cast, onTick draws a ring of particles around the mob that grows in count and radius.
 * onRelease needs a target. It turns dirToTarget into a look vector, then damages and pushes every
 * living entity within 20 blocks and 55 degrees of it, and finally fires 60 particles.
 */
package net.fenvevik.procedures.mob.technique.akatsuki.futon;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;

/**
 * MobVacuumWaveJutsu — AI mob youjutsu: Vacuum Wave Technique.
 *
 *   Cast window (30 ticks): swirling wind particles around the mob that grow over time.
 *   Release: a large cone-shaped wind blast that damages and knocks back everything in front.
 */
public class MobVacuumWaveJutsu extends AbstractMobTechnique {

	@Override public double getChakraCost() { return 500; }
	@Override public int getCastDuration()  { return 30; }

	@Override
	public boolean onStart(Level level, IAkatsuki mob) {
		return consumeChakra(mob, getChakraCost());
	}

	@Override
	public void onTick(Level level, IAkatsuki akatsuki, int ticksUsed) {
		if (!(level instanceof ServerLevel sl)) return;
		if (!(akatsuki instanceof LivingEntity mob)) return;
		// Swirling wind particles that grow intense over time
		float progress = (float) ticksUsed / (float) getCastDuration();
		for (int i = 0; i < (int)(3 + progress * 8); i++) {
			double angle = mob.m_217043_().m_188500_() * Math.PI * 2;
			double r = 1.0 + progress * 1.5;
			sl.m_8767_(ParticleInit.WIND_LEAF.get(),
					mob.m_20185_() + Math.cos(angle) * r,
					mob.m_20188_(),
					mob.m_20189_() + Math.sin(angle) * r,
					1, 0, 0, 0, 0.01);
		}
	}

	@Override
	public void onRelease(Level level, IAkatsuki akatsuki, int ticksUsed) {
		if (!(akatsuki instanceof LivingEntity mob)) return;
		LivingEntity target = getTarget(akatsuki);
		// Nothing happens without a target, not even the sound, after chakra was already charged
		// in onStart.
		if (target == null) return;

		double[] dir = dirToTarget(akatsuki, target);
		Vec3 look =
				new Vec3(dir[0], dir[1], dir[2]);
		Vec3 pos  = mob.m_146892_();

		// Large cone-shaped wind blast — knockback all entities in front
		double range = 20;
		// cos 55° is about 0.574; a dot product below this puts the entity outside the cone.
		double coneHalfAngleCos = Math.cos(Math.toRadians(55));
		level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
				SoundEvents.f_12089_, SoundSource.HOSTILE, 2.0f, 0.7f);

		AABB box = new AABB(
				pos.f_82479_ - range, pos.f_82480_ - range, pos.f_82481_ - range,
				pos.f_82479_ + range, pos.f_82480_ + range, pos.f_82481_ + range);

		for (Entity e : level.m_45933_(mob, box)) {
			if (!(e instanceof LivingEntity living)) continue;
			Vec3 toTarget =
					e.m_20182_().m_82546_(pos).m_82541_();
			if (toTarget.m_82526_(look) < coneHalfAngleCos) continue;
			// The box is a cube, so this check against range drops entities that sit in its
			// corners.
			if (e.m_20270_(mob) > range) continue;
			// f_19802_ is reset to 0 right before each 18-point hit.
			living.f_19802_ = 0;
			living.m_6469_(level.m_269111_().m_269425_(), 18f);
			living.m_20256_(
					look.m_82490_(2.5).m_82520_(0, 0.4, 0));
			living.f_19864_ = true;
		}

		// Wind blast particles
		if (level instanceof ServerLevel sl) {
			for (int i = 0; i < 60; i++) {
				// Each axis gets jitter in [-1, 1) added to the look vector, then the sum is
				// normalised and scaled to 0.4. The particles spread around the aim instead of
				// forming a line.
				double ox = (sl.m_213780_().m_188500_() - 0.5) * 2;
				double oy = (sl.m_213780_().m_188500_() - 0.5) * 2;
				double oz = (sl.m_213780_().m_188500_() - 0.5) * 2;
				Vec3 vel =
						look.m_82520_(ox, oy, oz).m_82541_().m_82490_(0.4);
				sl.m_8767_(ParticleInit.WIND_LEAF.get(),
						pos.f_82479_, pos.f_82480_, pos.f_82481_,
						1, vel.f_82479_, vel.f_82480_, vel.f_82481_, 0.1);
			}
		}
	}
}
