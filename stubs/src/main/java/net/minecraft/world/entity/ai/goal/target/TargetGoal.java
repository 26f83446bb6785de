// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.target.TargetGoal (host type, not rebuilt).
package net.minecraft.world.entity.ai.goal.target;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public abstract class TargetGoal extends net.minecraft.world.entity.ai.goal.Goal {
    /** mob, mustSee. */
    protected final Mob f_26135_;
    protected final boolean f_26136_;
    private final boolean mustReach;
    private int unseenTicks;
    /** targetMob, unseenMemoryTicks. */
    @Nullable
    protected LivingEntity f_26137_;
    protected int f_26138_ = 60;

    public TargetGoal(Mob mob, boolean mustSee) {
        this(mob, mustSee, false);
    }

    public TargetGoal(Mob mob, boolean mustSee, boolean mustReach) {
        this.f_26135_ = mob;
        this.f_26136_ = mustSee;
        this.mustReach = mustReach;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = this.f_26135_.m_5448_();
        if (target == null) {
            target = this.f_26137_;
        }
        if (target == null || !this.f_26135_.m_6779_(target) || !target.m_142066_()) {
            return false;
        }
        if (this.f_26135_.m_7307_(target)) {
            return false;
        }
        double distance = this.m_7623_();
        if (this.f_26135_.m_20280_(target) > distance * distance) {
            return false;
        }
        if (this.f_26136_) {
            if (this.f_26135_.m_21574_().m_148306_(target)) {
                this.unseenTicks = 0;
            } else if (++this.unseenTicks > this.m_183277_(this.f_26138_)) {
                return false;
            }
        }
        this.f_26135_.m_6710_(target);
        return true;
    }

    protected double m_7623_() {
        return this.f_26135_.m_21133_(Attributes.f_22277_);
    }

    @Override
    public void m_8056_() {
        this.unseenTicks = 0;
    }

    @Override
    public void m_8041_() {
        this.f_26135_.m_6710_(null);
        this.f_26137_ = null;
    }

    /** canAttack: alive, attackable, not allied, in range, and seen when it must be. */
    protected boolean m_26150_(@Nullable LivingEntity target) {
        if (target == null || target == this.f_26135_ || !target.m_142066_() || !this.f_26135_.m_6779_(target)) {
            return false;
        }
        if (this.f_26135_.m_7307_(target)) {
            return false;
        }
        double distance = this.m_7623_();
        if (this.f_26135_.m_20280_(target) > distance * distance) {
            return false;
        }
        // The game also needs the target inside the mob's home restriction and, with mustReach, a
        // path to it; this stub ignores both.
        return !this.f_26136_ || this.f_26135_.m_21574_().m_148306_(target);
    }

    public TargetGoal m_26146_(int ticks) {
        this.f_26138_ = ticks;
        return this;
    }
}
