// Stand-in for Minecraft's net.minecraft.world.phys.AABB (host type, not rebuilt).
package net.minecraft.world.phys;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class AABB {
    public final double f_82288_;
    public final double f_82289_;
    public final double f_82290_;
    public final double f_82291_;
    public final double f_82292_;
    public final double f_82293_;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.f_82288_ = Math.min(x1, x2);
        this.f_82289_ = Math.min(y1, y2);
        this.f_82290_ = Math.min(z1, z2);
        this.f_82291_ = Math.max(x1, x2);
        this.f_82292_ = Math.max(y1, y2);
        this.f_82293_ = Math.max(z1, z2);
    }

    public AABB(BlockPos pos) {
        this(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), pos.m_123341_() + 1, pos.m_123342_() + 1, pos.m_123343_() + 1);
    }

    public AABB(BlockPos a, BlockPos b) {
        this(a.m_123341_(), a.m_123342_(), a.m_123343_(), b.m_123341_(), b.m_123342_(), b.m_123343_());
    }

    public AABB(Vec3 a, Vec3 b) {
        this(a.f_82479_, a.f_82480_, a.f_82481_, b.f_82479_, b.f_82480_, b.f_82481_);
    }

    public double m_82362_() {
        return this.f_82291_ - this.f_82288_;
    }

    public double m_82376_() {
        return this.f_82292_ - this.f_82289_;
    }

    public double m_82385_() {
        return this.f_82293_ - this.f_82290_;
    }

    public AABB m_82377_(double x, double y, double z) {
        return new AABB(this.f_82288_ - x, this.f_82289_ - y, this.f_82290_ - z, this.f_82291_ + x, this.f_82292_ + y, this.f_82293_ + z);
    }

    public AABB m_82400_(double amount) {
        return this.m_82377_(amount, amount, amount);
    }

    public AABB inflate(double amount) {
        return this.m_82400_(amount);
    }

    public AABB m_82386_(double x, double y, double z) {
        return new AABB(this.f_82288_ + x, this.f_82289_ + y, this.f_82290_ + z, this.f_82291_ + x, this.f_82292_ + y, this.f_82293_ + z);
    }

    public AABB m_82369_(Vec3 v) {
        double x1 = this.f_82288_, y1 = this.f_82289_, z1 = this.f_82290_;
        double x2 = this.f_82291_, y2 = this.f_82292_, z2 = this.f_82293_;
        if (v.f_82479_ < 0.0D) x1 += v.f_82479_; else if (v.f_82479_ > 0.0D) x2 += v.f_82479_;
        if (v.f_82480_ < 0.0D) y1 += v.f_82480_; else if (v.f_82480_ > 0.0D) y2 += v.f_82480_;
        if (v.f_82481_ < 0.0D) z1 += v.f_82481_; else if (v.f_82481_ > 0.0D) z2 += v.f_82481_;
        return new AABB(x1, y1, z1, x2, y2, z2);
    }

    public boolean m_82381_(AABB o) {
        return this.m_82314_(o.f_82288_, o.f_82289_, o.f_82290_, o.f_82291_, o.f_82292_, o.f_82293_);
    }

    public boolean m_82314_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return this.f_82288_ < x2 && this.f_82291_ > x1 && this.f_82289_ < y2 && this.f_82292_ > y1 && this.f_82290_ < z2 && this.f_82293_ > z1;
    }

    public boolean m_82390_(Vec3 v) {
        return v.f_82479_ >= this.f_82288_ && v.f_82479_ < this.f_82291_
                && v.f_82480_ >= this.f_82289_ && v.f_82480_ < this.f_82292_
                && v.f_82481_ >= this.f_82290_ && v.f_82481_ < this.f_82293_;
    }

    public Vec3 m_82399_() {
        return new Vec3((this.f_82288_ + this.f_82291_) / 2.0D, (this.f_82289_ + this.f_82292_) / 2.0D, (this.f_82290_ + this.f_82293_) / 2.0D);
    }

    /** The point where the segment from..to first enters this box, if it does. */
    public Optional<Vec3> m_82371_(Vec3 from, Vec3 to) {
        double[] t = new double[]{1.0D};
        Direction face = clipFace(this, from, to, t);
        if (face == null) return Optional.empty();
        double d = t[0];
        return Optional.of(from.m_82520_((to.f_82479_ - from.f_82479_) * d, (to.f_82480_ - from.f_82480_) * d, (to.f_82481_ - from.f_82481_) * d));
    }

    /** Traces from..to against the boxes moved to pos; null when it misses them all. */
    public static BlockHitResult m_82342_(Iterable<AABB> boxes, Vec3 from, Vec3 to, BlockPos pos) {
        double[] t = new double[]{1.0D};
        Direction face = null;
        for (AABB box : boxes) {
            Direction d = clipFace(box.m_82386_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()), from, to, t);
            if (d != null) face = d;
        }
        if (face == null) return null;
        double d = t[0];
        return new BlockHitResult(from.m_82520_((to.f_82479_ - from.f_82479_) * d, (to.f_82480_ - from.f_82480_) * d, (to.f_82481_ - from.f_82481_) * d), face, pos, false);
    }

    /**
     * Host-side ray test: returns the face through which the segment enters
     * the box and lowers best[0] to the fraction along the segment, or null when the segment does
     * not enter it before best[0].
     */
    static Direction clipFace(AABB box, Vec3 from, Vec3 to, double[] best) {
        double dx = to.f_82479_ - from.f_82479_;
        double dy = to.f_82480_ - from.f_82480_;
        double dz = to.f_82481_ - from.f_82481_;
        Direction face = null;
        if (dx > 1.0E-7D) face = clipPoint(best, face, dx, dy, dz, box.f_82288_, box.f_82289_, box.f_82292_, box.f_82290_, box.f_82293_, Direction.WEST, from.f_82479_, from.f_82480_, from.f_82481_);
        else if (dx < -1.0E-7D) face = clipPoint(best, face, dx, dy, dz, box.f_82291_, box.f_82289_, box.f_82292_, box.f_82290_, box.f_82293_, Direction.EAST, from.f_82479_, from.f_82480_, from.f_82481_);
        if (dy > 1.0E-7D) face = clipPoint(best, face, dy, dz, dx, box.f_82289_, box.f_82290_, box.f_82293_, box.f_82288_, box.f_82291_, Direction.DOWN, from.f_82480_, from.f_82481_, from.f_82479_);
        else if (dy < -1.0E-7D) face = clipPoint(best, face, dy, dz, dx, box.f_82292_, box.f_82290_, box.f_82293_, box.f_82288_, box.f_82291_, Direction.UP, from.f_82480_, from.f_82481_, from.f_82479_);
        if (dz > 1.0E-7D) face = clipPoint(best, face, dz, dx, dy, box.f_82290_, box.f_82288_, box.f_82291_, box.f_82289_, box.f_82292_, Direction.NORTH, from.f_82481_, from.f_82479_, from.f_82480_);
        else if (dz < -1.0E-7D) face = clipPoint(best, face, dz, dx, dy, box.f_82293_, box.f_82288_, box.f_82291_, box.f_82289_, box.f_82292_, Direction.SOUTH, from.f_82481_, from.f_82479_, from.f_82480_);
        return face;
    }

    private static Direction clipPoint(double[] best, Direction face, double da, double db, double dc, double plane,
                                       double minB, double maxB, double minC, double maxC, Direction planeFace,
                                       double a, double b, double c) {
        double t = (plane - a) / da;
        double hb = b + t * db;
        double hc = c + t * dc;
        if (0.0D < t && t < best[0] && minB - 1.0E-7D < hb && hb < maxB + 1.0E-7D && minC - 1.0E-7D < hc && hc < maxC + 1.0E-7D) {
            best[0] = t;
            return planeFace;
        }
        return face;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AABB b)) return false;
        return Double.compare(b.f_82288_, this.f_82288_) == 0 && Double.compare(b.f_82289_, this.f_82289_) == 0
                && Double.compare(b.f_82290_, this.f_82290_) == 0 && Double.compare(b.f_82291_, this.f_82291_) == 0
                && Double.compare(b.f_82292_, this.f_82292_) == 0 && Double.compare(b.f_82293_, this.f_82293_) == 0;
    }

    /**
     * Equal boxes still get equal hashes here, but the numbers differ from Minecraft's AABB, which
     * combines the six coordinates' bits starting from the first one rather than from 1 as
     * Objects.hash does.
     */
    @Override
    public int hashCode() {
        return java.util.Objects.hash(this.f_82288_, this.f_82289_, this.f_82290_, this.f_82291_, this.f_82292_, this.f_82293_);
    }

    @Override
    public String toString() {
        return "AABB[" + this.f_82288_ + ", " + this.f_82289_ + ", " + this.f_82290_ + "] -> [" + this.f_82291_ + ", " + this.f_82292_ + ", " + this.f_82293_ + "]";
    }
}
