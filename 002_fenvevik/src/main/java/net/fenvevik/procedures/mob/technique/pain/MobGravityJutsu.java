/*
 * Applies a radial gravity burst around the Pain mob. Every living entity within 16 blocks of a
 * point one block above the mob is either launched away or pulled in, and each takes 6.0 damage.
 * The instance field pushMode flips after each completed cast, so successive casts alternate
 * direction.
 */
package net.fenvevik.procedures.mob.technique.pain;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.EntityPain;
import net.fenvevik.procedures.mob.technique.AbstractMobTechnique;

public class MobGravityJutsu extends AbstractMobTechnique {
    /**
     * Flipped only at the end of onStart, so casts that return early for lack of chakra or target
     * leave the next direction unchanged.
     */
    private boolean pushMode = true;

    @Override public double getChakraCost() { return 200; }
    @Override public int getCastDuration() { return 20; }

    @Override
    public boolean onStart(Level world, EntityPain mob) {
        if (!consumeChakra(mob, getChakraCost())) return false;

        LivingEntity target = getTarget(mob);
        if (target == null) return false;

        Vec3 pos = mob.m_20182_().m_82520_(0, 1, 0);
        double range = 16.0;
        // A half-width of 16 on each axis gives a 32-block cube centred on pos.
        AABB box = new AABB(pos.f_82479_ - range, pos.f_82480_ - range, pos.f_82481_ - range, pos.f_82479_ + range, pos.f_82480_ + range, pos.f_82481_ + range);

        // The filter skips the caster, dead entities and any entity whose UUID is in the mob's
        // getPathUUIDs set.
        for (LivingEntity e : world.m_6443_(LivingEntity.class, box, en -> en != mob && en.m_6084_() && !mob.getPathUUIDs().contains(en.m_20148_()))) {
            Vec3 toEntity = e.m_20182_().m_82546_(pos).m_82541_();
            double force = 2.5;
            if (pushMode) {
                // In push mode the direction is scaled by 2.5 and given an extra 0.5 upward,
                // replacing the entity's velocity rather than adding to it.
                e.m_20256_(toEntity.m_82490_(force).m_82520_(0, 0.5, 0));
            } else {
                Vec3 toMob = pos.m_82546_(e.m_20182_()).m_82541_();
                e.m_20256_(toMob.m_82490_(force));
            }
            e.f_19864_ = true;
            e.f_19802_ = 0;
            e.m_6469_(world.m_269111_().m_269425_(), 6.0f);
        }

        // Alternate between pushing away and pulling in on each cast
        pushMode = !pushMode;
        return false;
    }

    @Override
    public boolean canUse(EntityPain mob) {
        return mob.getChakra() >= getChakraCost();
    }
}
