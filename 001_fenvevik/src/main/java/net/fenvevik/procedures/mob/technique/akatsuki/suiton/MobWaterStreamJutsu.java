/*
 * Drives a channeled water jet over a 40-tick cast. onStart spends 35 chakra, and every tick after
 * that spends 0.8 more. Then, if the caster is an EntityKisame with a target, the tick draws a
 * six-point particle line toward the target and, every fourth tick, damages living entities in a
 * narrow cone. A tick on which the chakra draw fails does nothing else.
 */
package net.fenvevik.procedures.mob.technique.akatsuki.suiton;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.akatsuki.EntityKisame;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;

/**
 * Water Stream: a sustained jet of water cast by Kisame toward his target,
 * damaging and knocking back entities in a narrow cone in front.
 */
public class MobWaterStreamJutsu extends AbstractMobTechnique {

    @Override public double getChakraCost()  { return 35.0; }
    @Override public int    getCastDuration() { return  40;  } // sustained 2 sec

    @Override
    public boolean onStart(Level level, IAkatsuki mob) {
        return consumeChakra(mob, getChakraCost());
    }

    @Override
    public void onTick(Level level, IAkatsuki mob, int ticks) {
        // Chakra is drawn before the Kisame and target checks, so a tick that stops at either
        // check still costs 0.8.
        if (!consumeChakra(mob, 0.8)) return;
        LivingEntity target = getTarget(mob);
        if (!(mob instanceof EntityKisame)) return;
        EntityKisame kisame = (EntityKisame) mob;

        if (target == null) return;
        double[] dir = dirToTarget(mob, target);
        Vec3 look = new Vec3(dir[0], dir[1], dir[2]);
        Vec3 origin = kisame.m_146892_();

        // Damage in a narrow cone every 4 ticks
        if (ticks % 4 == 0) {
            AABB ab = new AABB(
                origin.f_82479_ - 10, origin.f_82480_ - 10, origin.f_82481_ - 10,
                origin.f_82479_ + 10, origin.f_82480_ + 10, origin.f_82481_ + 10);
            for (LivingEntity e : level.m_6443_(LivingEntity.class, ab,
                    e -> e != mob && e.m_6084_())) {
                Vec3 tv = e.m_146892_().m_82546_(origin).m_82541_();
                // 0.85 is the cosine limit, a half-angle of about 32°. The 10-block cube is the
                // only range limit, and the offset runs from the caster's eye point to the
                // target's eye point.
                if (tv.m_82526_(look) >= 0.85) {
                    e.f_19802_ = 0;
                    e.m_6469_(level.m_269111_().m_269425_(), 2.5f);
                    e.m_147240_(0.6F, -look.f_82479_, -look.f_82481_);
                }
            }
        }

        if (level instanceof ServerLevel sl) {
            // Dense water particle line
            for (int i = 1; i <= 6; i++) {
                sl.m_8767_(ParticleInit.WATER_JUTSU.get(),
                    origin.f_82479_ + look.f_82479_ * i * 1.5,
                    origin.f_82480_ + look.f_82480_ * i * 1.5,
                    origin.f_82481_ + look.f_82481_ * i * 1.5,
                    2, 0.1, 0.1, 0.1, 0.05);
            }
        }
    }
}
