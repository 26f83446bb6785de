/*
 * A straight wind cut for an EntityKakuzu, done entirely inside onStart. It pays 100 chakra and
 * aims at the target. It then steps along that line in 0.4-block increments for up to 20 blocks,
 * dealing 8 damage and a sideways shove to each living entity it meets. The march stops after the
 * first point that lands in a non-air block. The cast duration of 5 plays no part in this code,
 * since all the work happens in onStart.
 */
package net.fenvevik.procedures.mob.technique;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.EntityKakuzu;
import net.fenvevik.init.ParticleInit;

// Beam: line-based hitbox traced from mob, particle trail ~20-block range.
public class MobWindBladeJutsu extends AbstractMobTechnique {
    @Override public double getChakraCost() { return 100; }
    @Override public int getCastDuration() { return 5; } // near-instant

    @Override
    public boolean onStart(Level level, EntityKakuzu mob) {
        if (!consumeChakra(mob, getChakraCost())) return false;
        LivingEntity target = getTarget(mob);
        // The chakra has already been paid by the time the target is checked.
        if (target == null) return false;

        double[] d = dirToTarget(mob, target);
        Vec3 dir = new Vec3(d[0], d[1], d[2]);
        Vec3 origin = mob.m_146892_();

        // Wind cut sound
        level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
            SoundEvents.f_12089_, SoundSource.HOSTILE, 1.0f, 1.4f);

        double range = 20.0;
        double step = 0.4;
        // 20 / 0.4 gives 50 sample points, from 0.4 to 20.0 blocks out from the origin.
        int steps = (int)(range / step);
        Set<Entity> hitEntities = new HashSet<>();

        for (int i = 1; i <= steps; i++) {
            Vec3 pt = origin.m_82549_(dir.m_82490_(i * step));
            if (level instanceof ServerLevel sl) {
                // Particles appear on steps 3, 6 and so on up to 48, which is 16 points about 1.2
                // blocks apart.
                if (i % 3 == 0) {
                    // Wind particle trail
                    sl.m_8767_(ParticleInit.WIND_LEAF.get(), pt.f_82479_, pt.f_82480_, pt.f_82481_,
                        3, 0.1, 0.1, 0.1, 0.02);
                    sl.m_8767_(ParticleInit.WIND_CLOUD.get(), pt.f_82479_, pt.f_82480_, pt.f_82481_,
                        1, 0.05, 0.05, 0.05, 0.01);
                }
            }
            // Check collision
            AABB hitBox = new AABB(pt.f_82479_ - 0.4, pt.f_82480_ - 0.6, pt.f_82481_ - 0.4,
                pt.f_82479_ + 0.4, pt.f_82480_ + 0.6, pt.f_82481_ + 0.4);
            // Entities already hit are skipped, so one that overlaps several consecutive
            // 0.8-block boxes takes 8 damage only once.
            for (Entity e : level.m_45933_(mob, hitBox)) {
                // Set.add returns false for an entity that is already in the set, and that is what
                // skips repeat hits.
                if (e instanceof LivingEntity living && hitEntities.add(living)) {
                    living.f_19802_ = 0;
                    living.m_6469_(level.m_269111_().m_269425_(), 8);
                    // (-dz, 0.3, dx) is horizontally perpendicular to the aim. For example, dir
                    // (1, 0, 0) gives (0, 0.3, 1), which normalizes to about (0, 0.287, 0.958) and
                    // is then scaled to 1.2. Unlike the water shockwave, this is added to the
                    // entity's current velocity instead of replacing it.
                    Vec3 knock = new Vec3(-dir.f_82481_, 0.3, dir.f_82479_).m_82541_().m_82490_(1.2);
                    living.m_20256_(living.m_20184_().m_82549_(knock));
                    living.f_19864_ = true;
                }
            }
            // Stop at the first non-air block
            BlockPos bp = BlockPos.m_274446_(pt);
            // The block is checked after the entities at this point, so something standing at the
            // point of impact is still hit.
            if (!level.m_8055_(bp).m_60795_()) break; // hit a block
        }
        // False is returned even after a successful cut.
        return false;
    }
}
