// Stand-in for Minecraft's net.minecraft.world.phys.Vec3 (host type, not rebuilt).
package net.minecraft.world.phys;

import net.minecraft.core.Vec3i;

public class Vec3 {
    public static final Vec3 f_82478_ = new Vec3(0.0D, 0.0D, 0.0D);

    public final double f_82479_;
    public final double f_82480_;
    public final double f_82481_;
    /** Readable twins of f_82479_, f_82480_ and f_82481_ (final, so always equal to them). */
    public final double x;
    public final double y;
    public final double z;

    public Vec3(double x, double y, double z) {
        this.f_82479_ = x;
        this.f_82480_ = y;
        this.f_82481_ = z;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static Vec3 m_82512_(Vec3i pos) {
        return new Vec3(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D);
    }

    public static Vec3 m_82528_(Vec3i pos) {
        return new Vec3(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }

    public static Vec3 m_82539_(Vec3i pos) {
        return new Vec3(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D);
    }

    public Vec3 m_82546_(Vec3 other) {
        return this.m_82492_(other.f_82479_, other.f_82480_, other.f_82481_);
    }

    public Vec3 subtract(Vec3 other) {
        return this.m_82546_(other);
    }

    public Vec3 m_82492_(double x, double y, double z) {
        return this.m_82520_(-x, -y, -z);
    }

    public Vec3 m_82549_(Vec3 other) {
        return this.m_82520_(other.f_82479_, other.f_82480_, other.f_82481_);
    }

    public Vec3 m_82520_(double x, double y, double z) {
        return new Vec3(this.f_82479_ + x, this.f_82480_ + y, this.f_82481_ + z);
    }

    public Vec3 add(Vec3 other) {
        return this.m_82549_(other);
    }

    public Vec3 add(double x, double y, double z) {
        return this.m_82520_(x, y, z);
    }

    public Vec3 m_82541_() {
        double len = Math.sqrt(this.f_82479_ * this.f_82479_ + this.f_82480_ * this.f_82480_ + this.f_82481_ * this.f_82481_);
        return len < 1.0E-4D ? f_82478_ : new Vec3(this.f_82479_ / len, this.f_82480_ / len, this.f_82481_ / len);
    }

    public Vec3 normalize() {
        return this.m_82541_();
    }

    public double m_82526_(Vec3 other) {
        return this.f_82479_ * other.f_82479_ + this.f_82480_ * other.f_82480_ + this.f_82481_ * other.f_82481_;
    }

    public double dot(Vec3 other) {
        return this.m_82526_(other);
    }

    public Vec3 m_82537_(Vec3 other) {
        return new Vec3(this.f_82480_ * other.f_82481_ - this.f_82481_ * other.f_82480_,
                this.f_82481_ * other.f_82479_ - this.f_82479_ * other.f_82481_,
                this.f_82479_ * other.f_82480_ - this.f_82480_ * other.f_82479_);
    }

    public double m_82554_(Vec3 other) {
        return Math.sqrt(this.m_82557_(other));
    }

    public double distanceTo(Vec3 other) {
        return this.m_82554_(other);
    }

    public double m_82557_(Vec3 other) {
        double dx = other.f_82479_ - this.f_82479_;
        double dy = other.f_82480_ - this.f_82480_;
        double dz = other.f_82481_ - this.f_82481_;
        return dx * dx + dy * dy + dz * dz;
    }

    public Vec3 m_82490_(double factor) {
        return this.m_82542_(factor, factor, factor);
    }

    public Vec3 scale(double factor) {
        return this.m_82490_(factor);
    }

    public Vec3 m_82542_(double fx, double fy, double fz) {
        return new Vec3(this.f_82479_ * fx, this.f_82480_ * fy, this.f_82481_ * fz);
    }

    public double m_82553_() {
        return Math.sqrt(this.m_82556_());
    }

    public double m_82556_() {
        return this.f_82479_ * this.f_82479_ + this.f_82480_ * this.f_82480_ + this.f_82481_ * this.f_82481_;
    }

    public Vec3 m_165921_(Vec3 to, double delta) {
        return new Vec3(this.f_82479_ + (to.f_82479_ - this.f_82479_) * delta,
                this.f_82480_ + (to.f_82480_ - this.f_82480_) * delta,
                this.f_82481_ + (to.f_82481_ - this.f_82481_) * delta);
    }

    public double m_7096_() {
        return this.f_82479_;
    }

    public double m_7098_() {
        return this.f_82480_;
    }

    public double m_7094_() {
        return this.f_82481_;
    }

    public double x() {
        return this.m_7096_();
    }

    public double y() {
        return this.m_7098_();
    }

    public double z() {
        return this.m_7094_();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Vec3 v)) return false;
        return Double.compare(v.f_82479_, this.f_82479_) == 0
                && Double.compare(v.f_82480_, this.f_82480_) == 0
                && Double.compare(v.f_82481_, this.f_82481_) == 0;
    }

    @Override
    public int hashCode() {
        long j = Double.doubleToLongBits(this.f_82479_);
        int i = (int) (j ^ j >>> 32);
        j = Double.doubleToLongBits(this.f_82480_);
        i = 31 * i + (int) (j ^ j >>> 32);
        j = Double.doubleToLongBits(this.f_82481_);
        return 31 * i + (int) (j ^ j >>> 32);
    }

    @Override
    public String toString() {
        return "(" + this.f_82479_ + ", " + this.f_82480_ + ", " + this.f_82481_ + ")";
    }
}
