// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal (host type, not rebuilt).
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.AABB;

public class HurtByTargetGoal extends net.minecraft.world.entity.ai.goal.target.TargetGoal {
    private boolean alertSameType;
    private int timestamp;
    private final Class<?>[] toIgnoreDamage;
    private Class<?>[] toIgnoreAlert;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob, true);
        this.toIgnoreDamage = toIgnoreDamage;
        this.m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        int stamp = this.f_26135_.m_21213_();
        LivingEntity attacker = this.f_26135_.m_21188_();
        if (stamp == this.timestamp || attacker == null) {
            return false;
        }
        for (Class<?> ignored : this.toIgnoreDamage) {
            if (ignored.isAssignableFrom(attacker.getClass())) {
                return false;
            }
        }
        // The game tests this attacker without needing line of sight and refuses players when
        // universal anger is on; this stub requires sight.
        return this.m_26150_(attacker);
    }

    public HurtByTargetGoal m_26044_(Class<?>... reinforcementTypes) {
        this.alertSameType = true;
        this.toIgnoreAlert = reinforcementTypes;
        return this;
    }

    @Override
    public void m_8056_() {
        this.f_26135_.m_6710_(this.f_26135_.m_21188_());
        this.f_26137_ = this.f_26135_.m_5448_();
        this.timestamp = this.f_26135_.m_21213_();
        this.f_26138_ = 300;
        if (this.alertSameType) {
            this.m_26047_();
        }
        super.m_8056_();
    }

    /** alertOthers: mobs of the same class nearby, with no target, take the attacker as theirs. */
    protected void m_26047_() {
        double distance = this.m_7623_();
        AABB box = this.f_26135_.m_20191_();
        AABB area = new AABB(box.f_82288_ - distance, box.f_82289_ - 10.0D, box.f_82290_ - distance,
                box.f_82291_ + distance, box.f_82292_ + 10.0D, box.f_82293_ + distance);
        LivingEntity attacker = this.f_26135_.m_21188_();
        for (Mob other : this.f_26135_.m_9236_().m_6443_(this.f_26135_.getClass(), area, e -> true)) {
            // In the game a tamed mob alerts only mobs with the same owner; this stub skips that
            // check.
            if (other == this.f_26135_ || other.m_5448_() != null || attacker == null || other.m_7307_(attacker)) {
                continue;
            }
            boolean ignored = false;
            if (this.toIgnoreAlert != null) {
                for (Class<?> type : this.toIgnoreAlert) {
                    if (other.getClass() == type) {
                        ignored = true;
                        break;
                    }
                }
            }
            if (!ignored) {
                other.m_6710_(attacker);
            }
        }
    }
}
