/*
 * Casts a continuous fire ray at the target while the cast is held. onStart charges nothing. Each
 * onTick pays a small chakra amount, marches sample points from the eye toward the target, draws
 * flame at each one, and stops at the first blocking block or the first living entity. That entity
 * is damaged and set alight.
 */
package net.fenvevik.procedures.mob.technique;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.akatsuki.EntityItachi;

/** Continuous fire stream: while held, traces a ray toward the target and
 *  damages and ignites the first living entity it reaches. */
public class MobFireStreamJutsu extends AbstractMobTechnique {

	private static final double RANGE = 24.0;
	private static final float DAMAGE_PER_TICK = 1.5F;
	private static final double RAY_RADIUS = 0.3;

	@Override public double getChakraCost() { return 20.0; }
	@Override public int getCastDuration() { return 20; }

	@Override
	public boolean onStart(Level level, EntityItachi mob) { return true; }

	@Override
	public void onTick(Level level, EntityItachi mob, int ticksUsed) {
		// A failed payment skips the whole tick, so the stream simply stops drawing and dealing
		// damage.
		if (!consumeChakra(mob, 0.2)) return;
		if (!(level instanceof ServerLevel)) return;
		ServerLevel sl = (ServerLevel) level;
		LivingEntity target = getTarget(mob);
		if (target == null) return;
		Vec3 start = mob.m_146892_();
		double[] dir = dirToTarget(mob, target);
		Vec3 d = new Vec3(dir[0], dir[1], dir[2]);
		double step = 0.3;
		// 24 / 0.3 gives 80 samples, spaced 0.3 blocks apart, out to 24 blocks.
		int steps = (int) (RANGE / step);
		for (int i = 1; i <= steps; i++) {
			Vec3 p = start.m_82549_(d.m_82490_(i * step));
			sl.m_8767_(ParticleTypes.f_123744_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.02, 0.02, 0.02, 0.0);
			BlockPos bp = BlockPos.m_274446_(p);
			// The particle is spawned before this check, so one flame is drawn at the blocking
			// block before the ray stops.
			if (!level.m_8055_(bp).m_60795_()) break;
			List<LivingEntity> hits = level.m_6443_(LivingEntity.class,
					new AABB(p.f_82479_ - RAY_RADIUS, p.f_82480_ - RAY_RADIUS, p.f_82481_ - RAY_RADIUS,
							p.f_82479_ + RAY_RADIUS, p.f_82480_ + RAY_RADIUS, p.f_82481_ + RAY_RADIUS),
					e -> e != mob && e.m_6084_());
			// Only the first entity found takes the 1.5 damage and the 2-unit burn, and the ray
			// ends there.
			if (!hits.isEmpty()) {
				hits.get(0).m_6469_(level.m_269111_().m_269387_(), DAMAGE_PER_TICK);
				hits.get(0).m_20254_(2);
				break;
			}
		}
		if (ticksUsed % 8 == 0) {
			level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
					SoundEvents.f_11936_, SoundSource.HOSTILE, 0.4F, 1.8F);
		}
	}
}
