package net.fenvevik.procedures.mob.technique.akatsuki.futon;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.init.ModDamageTypes;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.init.SoundInit;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;

/**
 * MobWindBladeJutsu — AI mob youjutsu: Fūton: Windblade.
 *
 * Cast → instant: fires a line of wind toward the target,
 * damaging entities in a 20-block range in a narrow ray. Particles: WIND_CLOUD trail.
 */
public class MobWindBladeJutsu extends AbstractMobTechnique {

	/**
	 * Cost and cast time are fixed here, while range, damage and knockback come from config.
	 */
	@Override public double getChakraCost() { return 100; }
	@Override public int getCastDuration()  { return   5; }

	// Config helpers
	private static double range()       { return ModConfiguration.WIND_BLADE_RANGE.get(); }
	private static float  damage()      { return ModConfiguration.WIND_BLADE_DAMAGE.get().floatValue(); }
	private static double knockback()   { return ModConfiguration.WIND_BLADE_KNOCKBACK.get(); }

	@Override
	public boolean onStart(Level level, IAkatsuki akatsuki) {
		// Chakra is taken before checking for a target, so a cast with no target still pays the
		// cost.
		if (!consumeChakra(akatsuki, getChakraCost())) return false;

		LivingEntity target = getTarget(akatsuki);
		if (target == null) return false;

		if (akatsuki instanceof LivingEntity mob) {
			double[] dir = dirToTarget(akatsuki, target);
			Vec3 look =
					new Vec3(dir[0], dir[1], dir[2]);
			Vec3 start = mob.m_146892_();

			level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
					SoundEvents.f_12089_, SoundSource.HOSTILE, 1.0f, 1.4f);

			// Raycast line: travel from mob's eyes along look direction, check each block step
			double step = 0.4;
			// The line is fixed at 20 blocks in 0.4 steps, giving 50 sample points regardless of
			// the configured range.
			int steps = (int)(20.0 / step);
			Set<Entity> struck = new HashSet<>();
			for (int i = 1; i <= steps; i++) {
				Vec3 point = start.m_82549_(look.m_82490_(i * step));
				// Fire the wind blade and its fly particle on server
				if (!level.f_46443_ && i == 1) {
					// fireWindBlade runs once at the first sample point, so a single cast fires
					// one blade with its own sound and sweep.
					fireWindBlade((ServerLevel) level, mob);
					((ServerLevel) level).m_8767_(ParticleInit.WIND_BLAST_FLY.get(), mob.m_20185_(),
							mob.m_20188_() - 0.2, mob.m_20189_(), 0, mob.m_146909_(), mob.m_146908_(), 0.0, 1.0);
				}
				// Damage entities along the line
				for (Entity e : level.m_45933_(mob,
						new AABB(
								point.f_82479_ - 0.4, point.f_82480_ - 0.6, point.f_82481_ - 0.4,
								point.f_82479_ + 0.4, point.f_82480_ + 0.6, point.f_82481_ + 0.4))) {
					if (e instanceof LivingEntity living && struck.add(living)) {
						// Clearing invulnerability time lets the line hit each entity once per
						// cast, even right after another hit.
						living.f_19802_ = 0;
						living.m_6469_(level.m_269111_().m_269425_(), 8f);
						living.m_20256_(living.m_20184_().m_82549_(
								new Vec3(-look.f_82481_, 0.3, look.f_82479_).m_82541_().m_82490_(1.2)));
						living.f_19864_ = true;
					}
				}
				// Break if we hit a solid block
				if (!level.m_8055_(
						BlockPos.m_274446_(point)).m_60795_()) break;
			}
		}

		// All the work happens here, and false is always returned, so the cast ends at start with
		// no ticks or release.
		return false;
	}

	private void fireWindBlade(ServerLevel level, LivingEntity player) {
		Vec3 start = player.m_146892_();
		// Blades aim along the caster's own look vector, not the computed target direction used by
		// the outer line.
		Vec3 look = player.m_20154_();
		level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
				SoundInit.WIND_BLADE.get(), SoundSource.PLAYERS, 1.0f, 1.4f);
		level.m_8767_(ParticleInit.WIND_BLAST_FLY.get(), player.m_20185_(),
				player.m_20188_() - 0.2, player.m_20189_(), 0, player.m_146909_(), player.m_146908_(), 0.0, 1.0);

		// Walk the blade forward, hitting entities until a solid block stops it
		double step = 0.4;
		// The sweep length follows the configured range; with range 20 it takes 50 steps of 0.4.
		int steps = (int)(range() / step);
		Set<Entity> alreadyHit = new HashSet<>();
		for (int i = 1; i <= steps; i++) {
			Vec3 point = start.m_82549_(look.m_82490_(i * step));
			level.m_8767_(ParticleInit.WIND_CLOUD.get(), point.f_82479_, point.f_82480_,
					point.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
			List<Entity> hit = level.m_45933_(player,
					new AABB(point.f_82479_ - 0.4, point.f_82480_ - 0.6, point.f_82481_ - 0.4,
							point.f_82479_ + 0.4, point.f_82480_ + 0.6, point.f_82481_ + 0.4));
			for (Entity target : hit) {
				if (target instanceof LivingEntity living && alreadyHit.add(living)) {
					// The damage type is looked up from the target's level registry on every hit.
					Holder.Reference<DamageType> dmgType = target.m_9236_().m_9598_().m_175515_(Registries.f_268580_)
							.m_246971_(ModDamageTypes.WIND);
					DamageSource windDmg = new DamageSource(dmgType, player);
					living.m_6469_(windDmg, damage());
					Vec3 perp = new Vec3(-look.f_82481_, 0.3, look.f_82479_).m_82541_().m_82490_(knockback());
					living.m_20256_(living.m_20184_().m_82549_(perp));
					living.f_19864_ = true;
				}
			}
			// A sample inside a non-air block stops the blade after damaging entities at that
			// point, with a burst of particles where it stops.
			if (!level.m_8055_(BlockPos.m_274446_(point)).m_60795_()) {
				level.m_8767_(ParticleInit.WIND_LEAF.get(), point.f_82479_, point.f_82480_,
						point.f_82481_, 8, 0.3, 0.3, 0.3, 0.05);
				level.m_8767_(ParticleInit.WIND_CLOUD.get(), point.f_82479_, point.f_82480_,
						point.f_82481_, 2, 0.2, 0.2, 0.2, 0.03);
				break;
			}
		}
	}
}
