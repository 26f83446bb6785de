// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.AvoidEntityGoal (host type, not rebuilt).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.AABB;

public class AvoidEntityGoal<T extends net.minecraft.world.entity.LivingEntity> extends net.minecraft.world.entity.ai.goal.Goal {
    /** mob, toAvoid, maxDist, avoidClass. */
    protected final PathfinderMob f_25015_;
    @Nullable
    protected T f_25016_;
    protected final float f_25017_;
    protected final Class<T> f_25018_;
    private final double walkSpeedModifier;
    private final double sprintSpeedModifier;
    private final Predicate<LivingEntity> avoidPredicate;
    private double fleeX;
    private double fleeY;
    private double fleeZ;

    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDist, double walkSpeedModifier, double sprintSpeedModifier) {
        this(mob, avoidClass, e -> true, maxDist, walkSpeedModifier, sprintSpeedModifier);
    }

    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, Predicate<LivingEntity> avoidPredicate, float maxDist,
                           double walkSpeedModifier, double sprintSpeedModifier) {
        this.f_25015_ = mob;
        this.f_25018_ = avoidClass;
        this.avoidPredicate = avoidPredicate;
        this.f_25017_ = maxDist;
        this.walkSpeedModifier = walkSpeedModifier;
        this.sprintSpeedModifier = sprintSpeedModifier;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        AABB box = this.f_25015_.m_20191_();
        double d = this.f_25017_;
        AABB area = new AABB(box.f_82288_ - d, box.f_82289_ - 3.0D, box.f_82290_ - d, box.f_82291_ + d, box.f_82292_ + 3.0D, box.f_82293_ + d);
        List<T> found = this.f_25015_.m_9236_().m_6443_(this.f_25018_, area, e -> true);
        T nearest = null;
        double nearestDistance = d * d;
        for (T candidate : found) {
            if (candidate == this.f_25015_ || !candidate.m_6084_() || candidate.m_5833_() || !this.avoidPredicate.test(candidate)) {
                continue;
            }
            double dist = this.f_25015_.m_20280_(candidate);
            if (dist <= nearestDistance) {
                nearestDistance = dist;
                nearest = candidate;
            }
        }
        this.f_25016_ = nearest;
        if (nearest == null) {
            return false;
        }
        double dx = this.f_25015_.m_20185_() - nearest.m_20185_();
        double dz = this.f_25015_.m_20189_() - nearest.m_20189_();
        double len = Math.sqrt(dx * dx + dz * dz);
        if (len < 1.0E-4D) {
            double angle = this.f_25015_.m_217043_().m_188500_() * Math.PI * 2.0D;
            dx = Math.cos(angle);
            dz = Math.sin(angle);
            len = 1.0D;
        }
        // Minecraft picks a random spot up to 16 blocks away from the threat and requires a path
        // to it. Here the flee point is always 16 blocks straight away at the mob's own height,
        // with no path check.
        this.fleeX = this.f_25015_.m_20185_() + dx / len * 16.0D;
        this.fleeY = this.f_25015_.m_20186_();
        this.fleeZ = this.f_25015_.m_20189_() + dz / len * 16.0D;
        return nearest.m_20275_(this.fleeX, this.fleeY, this.fleeZ) >= nearest.m_20280_(this.f_25015_);
    }

    @Override
    public boolean m_8045_() {
        return !this.f_25015_.m_21573_().m_26571_();
    }

    @Override
    public void m_8056_() {
        this.f_25015_.m_21573_().m_26519_(this.fleeX, this.fleeY, this.fleeZ, this.walkSpeedModifier);
    }

    @Override
    public void m_8041_() {
        this.f_25016_ = null;
    }

    @Override
    public void m_8037_() {
        if (this.f_25016_ != null && this.f_25015_.m_20280_(this.f_25016_) < 49.0D) {
            this.f_25015_.m_21573_().m_26517_(this.sprintSpeedModifier);
        } else {
            this.f_25015_.m_21573_().m_26517_(this.walkSpeedModifier);
        }
    }
}
