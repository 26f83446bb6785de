/*
 * Pulls nearby living entities toward the caster during the cast, then ends with a burst. onStart
 * pays 180 chakra once and returns whether that worked. Each onTick drags living entities between
 * 1 and 10 units away toward the caster and hurts them every tenth tick. onRelease hits everything
 * within 12 units for 20, sets its motion toward the caster and plays a sound.
 */
package net.fenvevik.procedures.mob.technique.akatsuki.doton;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;

public class MobEarthVacuumJutsu extends AbstractMobTechnique {

    @Override public double getChakraCost() { return 180; }
    @Override public int getCastDuration() { return 30; }   // 1.5s

    @Override
    public boolean onStart(Level level, IAkatsuki entity) {
        return consumeChakra(entity, getChakraCost()); // chakra paid once at start
    }

    @Override
    public void onTick(Level level, IAkatsuki entity, int ticksUsed) {
        if (!(entity instanceof LivingEntity le)) return;
        final double radius = 10.0;
        // The cube query is wider than the sphere; the distance test below drops the corners.
        AABB box = new AABB(le.m_20185_()-radius, le.m_20186_()-radius, le.m_20189_()-radius,
                            le.m_20185_()+radius, le.m_20186_()+radius, le.m_20189_()+radius);
        for (Entity e : level.m_45933_(le, box)) {
            if (!(e instanceof LivingEntity living)) continue;
            double dist = e.m_20270_(le);
            // Entities closer than 1 unit are left alone entirely, with no pull and no damage.
            if (dist > radius || dist < 1.0) continue;
            // Pull toward akatsuki
            Vec3 toMob = le.m_20182_().m_82546_(e.m_20182_()).m_82541_();
            // Pull runs from 0.3 at the edge to 0.7 at the centre; at 5 units it is 0.3 + 0.5 *
            // 0.4 = 0.5.
            double pull = 0.3 + (1.0 - dist / radius) * 0.4; // stronger when closer
            Vec3 cur = e.m_20184_();
            // Keeps 60% of the current motion, adds the pull, and adds 0.05 upward on every tick.
            e.m_20334_(
                cur.f_82479_ * 0.6 + toMob.f_82479_ * pull,
                cur.f_82480_ * 0.6 + toMob.f_82480_ * pull + 0.05,
                cur.f_82481_ * 0.6 + toMob.f_82481_ * pull);
            living.f_19864_ = true;
            // Damage of 3 lands only on ticks that are multiples of 10; the pull applies every
            // tick.
            if (ticksUsed % 10 == 0) {
                living.f_19802_ = 0;
                living.m_6469_(level.m_269111_().m_269425_(), 3.0f);
            }
        }
    }

    @Override
    public void onRelease(Level level, IAkatsuki entity, int ticksUsed) {
        if (!(entity instanceof LivingEntity le)) return;
        // The release radius of 12 is larger than the pull radius and has no minimum distance.
        final double radius = 12.0;
        AABB box = new AABB(le.m_20185_()-radius, le.m_20186_()-radius, le.m_20189_()-radius,
                            le.m_20185_()+radius, le.m_20186_()+radius, le.m_20189_()+radius);
        for (Entity e : level.m_45933_(le, box)) {
            if (!(e instanceof LivingEntity living)) continue;
            if (e.m_20270_(le) > radius) continue;
            Vec3 toMob = le.m_20182_().m_82546_(e.m_20182_()).m_82541_();
            // The unit direction toward the caster is scaled by 2.5 and passed to m_20256_, then
            // the 20 damage follows.
            e.m_20256_(toMob.m_82490_(2.5));
            living.f_19802_ = 0;
            living.m_6469_(level.m_269111_().m_269425_(), 20.0f);
        }
        level.m_6263_(null, le.m_20185_(), le.m_20186_(), le.m_20189_(), SoundEvents.f_12442_, SoundSource.HOSTILE, 2.5f, 0.5f);
    }

}
