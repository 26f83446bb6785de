/*
 * A channeled water stream for an EntityKisame. onStart pays 35 chakra up front. After that, each
 * onTick pays 0.8 more, re-aims at the current target, and draws a line of particles along that
 * aim. Damage lands only on ticks whose ticksUsed is a multiple of 4. A tick whose chakra or
 * target check fails does nothing at all, and the stream keeps no state between ticks.
 */
package net.fenvevik.procedures.mob.technique;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.EntityKisame;
import net.fenvevik.init.ParticleInit;

// Sustained channel: maintains water stream toward target.
public class MobWaterStreamJutsu extends AbstractMobTechnique {
    @Override public double getChakraCost() { return 35; }
    @Override public int getCastDuration() { return 40; } // 2 seconds

    @Override
    public boolean onStart(Level level, EntityKisame mob) {
        return consumeChakra(mob, getChakraCost());
    }

    @Override
    public void onTick(Level level, EntityKisame mob, int ticksUsed) {
        // Drain 0.8 chakra per tick while channeling
        if (!consumeChakra(mob, 0.8)) return;

        LivingEntity target = getTarget(mob);
        if (target == null) return;

        double[] d = dirToTarget(mob, target);
        Vec3 dir = new Vec3(d[0], d[1], d[2]);
        Vec3 origin = mob.m_146892_();

        // Check and apply damage every 4 ticks
        if (ticksUsed % 4 == 0) {
            // Cone hitbox: entities whose eye direction lies within the aim cone
            AABB box = new AABB(origin.f_82479_ - 10, origin.f_82480_ - 10, origin.f_82481_ - 10,
                origin.f_82479_ + 10, origin.f_82480_ + 10, origin.f_82481_ + 10);
            // The filter leaves out the caster and keeps only entities for which e2.m_6084_()
            // holds.
            for (LivingEntity e : level.m_6443_(LivingEntity.class, box,
                    e2 -> e2 != mob && e2.m_6084_())) {
                Vec3 toEntity = e.m_146892_().m_82546_(origin).m_82541_();
                // A dot product of 0.85 corresponds to a half-angle of about 31.8 degrees. There
                // is no separate distance cap, so the reach is the 20-block cube, up to about 17.3
                // blocks at its corners.
                if (toEntity.m_82526_(dir) < 0.85) continue;
                e.f_19802_ = 0;
                e.m_6469_(level.m_269111_().m_269425_(), 2.5f);
                // The aim's horizontal components are passed negated, with a strength of 0.6.
                e.m_147240_(0.6f, -dir.f_82479_, -dir.f_82481_);
            }
        }

        // Particle column
        if (level instanceof ServerLevel sl) {
            // Particle puffs sit at 1.5, 3.0 and so on up to 9.0 blocks along dir, two per point.
            for (int i = 1; i <= 6; i++) {
                sl.m_8767_(ParticleInit.WATER_JUTSU.get(),
                    origin.f_82479_ + dir.f_82479_ * i * 1.5,
                    origin.f_82480_ + dir.f_82480_ * i * 1.5,
                    origin.f_82481_ + dir.f_82481_ * i * 1.5,
                    2, 0.1, 0.1, 0.1, 0.05);
            }
        }
    }
}
