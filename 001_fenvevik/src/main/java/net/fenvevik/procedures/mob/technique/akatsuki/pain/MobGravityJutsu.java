/*
 * Pushes or pulls up to five nearby living entities around an EntityPain caster, leaving out
 * allies. The direction flips on each server-side cast through the pushMode field. Force fades
 * linearly with distance from a point one block above the caster, and push casts also deal 6
 * damage.
 */
package net.fenvevik.procedures.mob.technique.akatsuki.pain;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.akatsuki.EntityPain;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;

public class MobGravityJutsu extends AbstractMobTechnique {

    /**
     * Starts true, so the first cast pushes. It flips at the end of every cast that gets past the
     * early returns, even when no entity was moved.
     */
    private boolean pushMode = true;

    @Override
    public double getChakraCost() {
        return 200.0;
    }

    @Override
    public int getCastDuration() {
        return 20;
    }

    @Override
    public boolean onStart(Level level, IAkatsuki akatsuki) {
        if (!(akatsuki instanceof EntityPain mob))
            return false;
        if (level.f_46443_)
            return false;
        // Chakra is taken before the target check, so a cast with no target still costs 200.
        if (!consumeChakra(mob, getChakraCost()))
            return false;
        LivingEntity target = getTarget(mob);
        if (target == null)
            return false;

        // Centro del efecto: justo encima del mob
        Vec3 pos = mob.m_20182_().m_82520_(0, 1, 0);
        double range = 8.0;
        // A cube with sides of 16 centred on pos. Its corners reach past range, where falloff
        // clamps to 0 below.
        AABB box = new AABB(pos.f_82479_ - range, pos.f_82480_ - range, pos.f_82481_ - range,
                            pos.f_82479_ + range, pos.f_82480_ + range, pos.f_82481_ + range);

        List<LivingEntity> entities = level.m_6443_(LivingEntity.class, box,
                en -> en != mob && en.m_6084_() && !mob.m_7307_(en));

        int processedCount = 0;
        int maxTargets = 5; // Límite de entidades afectadas por uso

        for (LivingEntity e : entities) {
            // Which five entities are affected depends on the order m_6443_ returns them in.
            if (processedCount >= maxTargets) break;
            
            double distance = e.m_20182_().m_82554_(pos);
            // Skips entities at the centre, where the direction vector would have almost no
            // length. Skipped entities do not count toward the limit.
            if (distance < 0.1) continue;

            // Linear fade: at distance 4, falloff is 0.5 and force is 0.6; at distance 8 or more,
            // force is 0.
            double falloff = 1.0 - (distance / range);
            if (falloff < 0) falloff = 0;

            double force = 1.2 * falloff;

            Vec3 currentMovement = e.m_20184_();
            Vec3 newMovement;

            // Alterna entre empujar (con daño) y atraer en cada uso
            if (pushMode) {
                Vec3 toEntity = e.m_20182_().m_82546_(pos).m_82541_();
                newMovement = toEntity.m_82490_(force).m_82520_(0, 0.25 * falloff, 0);
                // The damage is a flat 6 whatever the falloff, so an entity in a corner of the
                // cube is damaged but not moved.
                e.m_6469_(level.m_269111_().m_269425_(), 6.0f);
            } else {
                Vec3 toMob = pos.m_82546_(e.m_20182_()).m_82541_();
                newMovement = toMob.m_82490_(force);
            }

            // Limitador de velocidad
            double maxVelocity = 1.5;
            if (newMovement.m_82553_() > maxVelocity) {
                newMovement = newMovement.m_82541_().m_82490_(maxVelocity);
            }

            // Se mezcla la mitad de la velocidad previa con el nuevo impulso
            e.m_20256_(currentMovement.m_82490_(0.5).m_82549_(newMovement));
            // Marks the entity so its changed velocity is sent to clients.
            e.f_19864_ = true;
            processedCount++;
        }

        pushMode = !pushMode;
        return false;
    }

    @Override
    public boolean canUse(IAkatsuki akatsuki) {
        if (!(akatsuki instanceof EntityPain mob))
            return false;
        return mob.getChakra() >= getChakraCost();
    }
}
