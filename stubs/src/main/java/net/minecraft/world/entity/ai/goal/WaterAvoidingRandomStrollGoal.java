// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal (host type, not rebuilt).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;

public class WaterAvoidingRandomStrollGoal extends net.minecraft.world.entity.ai.goal.Goal {
    /** mob, wantedX, wantedY, wantedZ, speedModifier, interval. */
    protected final PathfinderMob f_25725_;
    protected double f_25726_;
    protected double f_25727_;
    protected double f_25728_;
    protected final double f_25729_;
    protected int f_25730_;
    protected final float f_25985_;

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {
        this(mob, speedModifier, 0.001F);
    }

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier, float probability) {
        this.f_25725_ = mob;
        this.f_25729_ = speedModifier;
        this.f_25730_ = 120;
        this.f_25985_ = probability;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (this.f_25725_.m_20160_()) {
            return false;
        }
        if (this.f_25725_.m_217043_().m_188503_(this.f_25730_) != 0) {
            return false;
        }
        double[] pos = this.m_7037_();
        if (pos == null) {
            return false;
        }
        this.f_25726_ = pos[0];
        this.f_25727_ = pos[1];
        this.f_25728_ = pos[2];
        return true;
    }

    /** getPosition: a random point up to ten blocks away on the level ground, away from water. */
    protected double[] m_7037_() {
        // The game picks a pathable land spot up to 10 blocks out and 7 up or down, and the
        // probability chooses the method; this stub tries ten spots at the mob's height and
        // ignores the probability.
        for (int attempt = 0; attempt < 10; attempt++) {
            double x = this.f_25725_.m_20185_() + this.f_25725_.m_217043_().m_188503_(21) - 10;
            double z = this.f_25725_.m_20189_() + this.f_25725_.m_217043_().m_188503_(21) - 10;
            double y = this.f_25725_.m_20186_();
            net.minecraft.core.BlockPos pos = new net.minecraft.core.BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
            if (!this.f_25725_.m_9236_().m_6425_(pos).m_205070_(net.minecraft.tags.FluidTags.f_13131_)) {
                return new double[] {x, y, z};
            }
        }
        return null;
    }

    @Override
    public boolean m_8045_() {
        return !this.f_25725_.m_21573_().m_26571_() && !this.f_25725_.m_20160_();
    }

    @Override
    public void m_8056_() {
        this.f_25725_.m_21573_().m_26519_(this.f_25726_, this.f_25727_, this.f_25728_, this.f_25729_);
    }

    @Override
    public void m_8041_() {
        this.f_25725_.m_21573_().m_26573_();
    }
}
