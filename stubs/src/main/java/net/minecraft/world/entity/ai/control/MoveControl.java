// Stand-in for Minecraft's net.minecraft.world.entity.ai.control.MoveControl (host type, not rebuilt).
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl {
    public enum Operation {
        WAIT,
        MOVE_TO,
        STRAFE,
        JUMPING;
    }

    protected final Mob f_24974_;
    protected double f_24975_;
    protected double f_24976_;
    protected double f_24977_;
    protected double f_24978_;
    protected float f_24979_;
    protected float f_24980_;
    protected Operation f_24981_ = Operation.WAIT;

    public MoveControl(Mob mob) {
        this.f_24974_ = mob;
    }

    public boolean m_24995_() {
        return this.f_24981_ == Operation.MOVE_TO;
    }

    public double m_24999_() {
        return this.f_24978_;
    }

    public void m_6849_(double x, double y, double z, double speedModifier) {
        this.f_24975_ = x;
        this.f_24976_ = y;
        this.f_24977_ = z;
        this.f_24978_ = speedModifier;
        if (this.f_24981_ != Operation.JUMPING) {
            this.f_24981_ = Operation.MOVE_TO;
        }
    }

    public void m_24988_(float forwards, float right) {
        this.f_24981_ = Operation.STRAFE;
        this.f_24979_ = forwards;
        this.f_24980_ = right;
        this.f_24978_ = 0.25D;
    }

    /** tick: turns the mob toward the wanted position and sets its walking speed (or strafes, or waits). */
    public void m_8126_() {
        // Minecraft's strafe scales the forward and sideways inputs together and checks whether
        // the spot the mob would step to is walkable, walking straight forward if not. This stub
        // multiplies each input by the speed and makes no walkability check.
        if (this.f_24981_ == Operation.STRAFE) {
            float speed = (float) (this.f_24978_ * this.f_24974_.m_21133_(Attributes.f_22279_));
            this.f_24974_.m_7910_(speed);
            this.f_24974_.m_21564_(this.f_24979_ * speed);
            this.f_24974_.m_21570_(this.f_24980_ * speed);
            this.f_24981_ = Operation.WAIT;
        } else if (this.f_24981_ == Operation.MOVE_TO) {
            this.f_24981_ = Operation.WAIT;
            double dx = this.f_24975_ - this.f_24974_.m_20185_();
            double dz = this.f_24977_ - this.f_24974_.m_20189_();
            double dy = this.f_24976_ - this.f_24974_.m_20186_();
            double d = dx * dx + dy * dy + dz * dz;
            if (d < 2.5000003E-7D) {
                this.f_24974_.m_21564_(0.0F);
                return;
            }
            float yaw = (float) (Math.atan2(dz, dx) * (180.0D / Math.PI)) - 90.0F;
            this.f_24974_.m_146922_(this.m_24991_(this.f_24974_.m_146908_(), yaw, 90.0F));
            this.f_24974_.m_7910_((float) (this.f_24978_ * this.f_24974_.m_21133_(Attributes.f_22279_)));
            float step = Math.max(this.f_24974_.m_274421_(), 0.6F);
            float width = this.f_24974_.m_20205_();
            // Minecraft also starts a jump when the block at the mob's position has a collision
            // top above the mob, other than doors and fences. Only this height-and-distance test
            // is made here.
            if (dy > step && dx * dx + dz * dz < Math.max(1.0F, width * width)) {
                this.f_24974_.m_21569_().m_24901_();
                this.f_24981_ = Operation.JUMPING;
            }
        } else if (this.f_24981_ == Operation.JUMPING) {
            this.f_24974_.m_7910_((float) (this.f_24978_ * this.f_24974_.m_21133_(Attributes.f_22279_)));
            if (this.f_24974_.m_20096_()) {
                this.f_24981_ = Operation.WAIT;
            }
        } else {
            this.f_24974_.m_21564_(0.0F);
        }
    }

    /** rotlerp: turns from one angle toward another by at most the given step. */
    protected float m_24991_(float from, float to, float maxStep) {
        float diff = wrapDegrees(to - from);
        if (diff > maxStep) {
            diff = maxStep;
        }
        if (diff < -maxStep) {
            diff = -maxStep;
        }
        float result = from + diff;
        if (result < 0.0F) {
            result += 360.0F;
        } else if (result > 360.0F) {
            result -= 360.0F;
        }
        return result;
    }

    static float wrapDegrees(float degrees) {
        float f = degrees % 360.0F;
        if (f >= 180.0F) {
            f -= 360.0F;
        }
        if (f < -180.0F) {
            f += 360.0F;
        }
        return f;
    }

    public double m_25000_() {
        return this.f_24975_;
    }

    public double m_25001_() {
        return this.f_24976_;
    }

    public double m_25002_() {
        return this.f_24977_;
    }
}
