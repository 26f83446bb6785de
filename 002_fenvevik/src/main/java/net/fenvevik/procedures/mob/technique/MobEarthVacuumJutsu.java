/*
 * onStart only spends 180 chakra. Each onTick drags living entities within 10 blocks toward the
 * caster by blending their motion with a pull, and deals 3 damage when ticksUsed is a multiple of
 * 10. onRelease reaches 12 blocks, throws every living entity there toward the caster at speed
 * 2.5, deals 20 damage and plays a sound. Both phases query a cube around the caster and then
 * filter by true distance, so the reach is a sphere.
 */
package net.fenvevik.procedures.mob.technique;

import java.util.List;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.EntityKakuzu;

/**
 * Kakuzu's Earth Vacuum jutsu. Pulls living entities within 10 blocks towards the
 * mob over 1.5 seconds, then on release yanks those within 12 blocks hard
 * towards the mob and damages them.
 */
public class MobEarthVacuumJutsu extends AbstractMobTechnique {

    @Override public double getChakraCost() { return 180.0; }
    @Override public int getCastDuration() { return 30; }

    @Override
    public boolean onStart(Level world, EntityKakuzu mob) {
        return consumeChakra(mob, getChakraCost());
    }

    @Override
    public void onTick(Level world, EntityKakuzu mob, int ticksUsed) {
        double radius = 10.0;
        AABB box = new AABB(
                mob.m_20185_() - radius, mob.m_20186_() - radius, mob.m_20189_() - radius,
                mob.m_20185_() + radius, mob.m_20186_() + radius, mob.m_20189_() + radius);
        // The query leaves out the caster itself; the distance test below trims the cube's
        // corners.
        List<Entity> pulled = world.m_45933_(mob, box);
        for (Entity e : pulled) {
            if (!(e instanceof LivingEntity)) continue;
            double dist = e.m_20270_(mob);
            // Entities nearer than one block get neither the pull nor the periodic damage on this
            // tick.
            if (dist > radius || dist < 1.0) continue;
            // Pull rises linearly from 0.3 at the 10-block edge to 0.7 at the centre; at 5 blocks
            // it is 0.3 + 0.5 * 0.4 = 0.5.
            double pullStr = 0.3 + (1.0 - dist / radius) * 0.4;
            Vec3 toMob = mob.m_20182_().m_82546_(e.m_20182_()).m_82541_();
            Vec3 cur = e.m_20184_();
            // Keeps 60% of the current motion, adds the pull, and adds a small 0.05 lift on Y.
            e.m_20334_(cur.f_82479_ * 0.6 + toMob.f_82479_ * pullStr,
                       cur.f_82480_ * 0.6 + toMob.f_82480_ * pullStr + 0.05,
                       cur.f_82481_ * 0.6 + toMob.f_82481_ * pullStr);
            // Marks the entity so its changed motion is sent to clients.
            e.f_19864_ = true;
            // Clearing the invulnerability timer first lets each 3-damage pulse land even if the
            // entity was just hit by something else.
            if (ticksUsed % 10 == 0) {
                ((LivingEntity) e).f_19802_ = 0;
                ((LivingEntity) e).m_6469_(world.m_269111_().m_269425_(), 3.0F);
            }
        }
    }

    @Override
    public void onRelease(Level world, EntityKakuzu mob, int ticksUsed) {
        double radius = 12.0;
        AABB box = new AABB(
                mob.m_20185_() - radius, mob.m_20186_() - radius, mob.m_20189_() - radius,
                mob.m_20185_() + radius, mob.m_20186_() + radius, mob.m_20189_() + radius);
        List<Entity> nearby = world.m_45933_(mob, box);
        for (Entity e : nearby) {
            if (!(e instanceof LivingEntity)) continue;
            double dist = e.m_20270_(mob);
            // Unlike onTick, there is no lower bound, so entities inside one block are also thrown
            // and damaged.
            if (dist > radius) continue;
            Vec3 toMob = mob.m_20182_().m_82546_(e.m_20182_()).m_82541_();
            // Replaces the entity's motion outright instead of blending it as onTick does.
            e.m_20256_(toMob.m_82490_(2.5));
            ((LivingEntity) e).f_19802_ = 0;
            ((LivingEntity) e).m_6469_(world.m_269111_().m_269425_(), 20.0F);
        }
        world.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                SoundEvents.f_12442_, SoundSource.HOSTILE, 2.5F, 0.5F);
    }
}
