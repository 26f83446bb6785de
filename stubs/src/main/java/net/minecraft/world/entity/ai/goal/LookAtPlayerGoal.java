// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.LookAtPlayerGoal (host type, not rebuilt).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;

public class LookAtPlayerGoal extends net.minecraft.world.entity.ai.goal.Goal {
    /** mob, lookAt, lookDistance, probability, lookAtType. */
    protected final Mob f_25512_;
    @Nullable
    protected Entity f_25513_;
    protected final float f_25514_;
    protected final float f_25515_;
    protected final Class<? extends LivingEntity> f_25516_;
    private int lookTime;
    private final boolean onlyHorizontal;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {
        this(mob, lookAtType, lookDistance, 0.02F);
    }

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance, float probability) {
        this(mob, lookAtType, lookDistance, probability, false);
    }

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance, float probability, boolean onlyHorizontal) {
        this.f_25512_ = mob;
        this.f_25516_ = lookAtType;
        this.f_25514_ = lookDistance;
        this.f_25515_ = probability;
        this.onlyHorizontal = onlyHorizontal;
        this.m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (this.f_25512_.m_217043_().m_188501_() >= this.f_25515_) {
            return false;
        }
        if (this.f_25512_.m_5448_() != null) {
            this.f_25513_ = this.f_25512_.m_5448_();
        } else {
            AABB box = this.f_25512_.m_20191_();
            double d = this.f_25514_;
            AABB area = new AABB(box.f_82288_ - d, box.f_82289_ - 3.0D, box.f_82290_ - d, box.f_82291_ + d, box.f_82292_ + 3.0D, box.f_82293_ + d);
            List<? extends LivingEntity> found = this.f_25512_.m_9236_().m_6443_(this.f_25516_, area, e -> true);
            Entity best = null;
            double bestDistance = d * d;
            // The game's search for this goal also requires line of sight, through its non-combat
            // targeting rules; this stub takes any living, non-spectating entity in range.
            for (LivingEntity candidate : found) {
                if (candidate == this.f_25512_ || !candidate.m_6084_() || candidate.m_5833_()) {
                    continue;
                }
                double dist = this.f_25512_.m_20280_(candidate);
                if (dist <= bestDistance) {
                    bestDistance = dist;
                    best = candidate;
                }
            }
            this.f_25513_ = best;
        }
        return this.f_25513_ != null;
    }

    @Override
    public boolean m_8045_() {
        if (this.f_25513_ == null || !this.f_25513_.m_6084_()) {
            return false;
        }
        if (this.f_25512_.m_20280_(this.f_25513_) > (double) (this.f_25514_ * this.f_25514_)) {
            return false;
        }
        return this.lookTime > 0;
    }

    @Override
    public void m_8056_() {
        this.lookTime = this.m_183277_(40 + this.f_25512_.m_217043_().m_188503_(40));
    }

    @Override
    public void m_8041_() {
        this.f_25513_ = null;
    }

    @Override
    public void m_8037_() {
        if (this.f_25513_ != null && this.f_25513_.m_6084_()) {
            double y = this.onlyHorizontal ? this.f_25512_.m_20188_() : this.f_25513_.m_20188_();
            this.f_25512_.m_21563_().m_24946_(this.f_25513_.m_20185_(), y, this.f_25513_.m_20189_());
            this.lookTime--;
        }
    }
}
