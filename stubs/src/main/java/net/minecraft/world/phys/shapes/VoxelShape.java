// Stand-in for Minecraft's net.minecraft.world.phys.shapes.VoxelShape (host type, not rebuilt).
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class VoxelShape {
    /** The boxes of the shape, in block-local coordinates (0..1 for a full block). */
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = Collections.unmodifiableList(new ArrayList<>(boxes));
    }

    public boolean m_83281_() {
        return this.boxes.isEmpty();
    }

    /**
     * Returns the same unmodifiable list on every call in this stub, so adding to it throws;
     * Minecraft's toAabbs builds a new mutable list each time.
     */
    public List<AABB> m_83299_() {
        return this.boxes;
    }

    public AABB m_83215_() {
        if (this.boxes.isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        double x1 = Double.MAX_VALUE, y1 = Double.MAX_VALUE, z1 = Double.MAX_VALUE;
        double x2 = -Double.MAX_VALUE, y2 = -Double.MAX_VALUE, z2 = -Double.MAX_VALUE;
        for (AABB b : this.boxes) {
            x1 = Math.min(x1, b.f_82288_); y1 = Math.min(y1, b.f_82289_); z1 = Math.min(z1, b.f_82290_);
            x2 = Math.max(x2, b.f_82291_); y2 = Math.max(y2, b.f_82292_); z2 = Math.max(z2, b.f_82293_);
        }
        return new AABB(x1, y1, z1, x2, y2, z2);
    }

    /** Traces from..to against this shape placed at pos; null when the segment misses it. */
    public BlockHitResult m_83220_(Vec3 from, Vec3 to, BlockPos pos) {
        if (this.boxes.isEmpty()) return null;
        Vec3 delta = to.m_82546_(from);
        if (delta.m_82556_() < 1.0E-7D) return null;
        Vec3 ahead = from.m_82549_(delta.m_82490_(0.001D));
        for (AABB b : this.boxes) {
            if (b.m_82386_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()).m_82390_(ahead)) {
                return new BlockHitResult(ahead, Shapes.nearest(delta).m_122424_(), pos, true);
            }
        }
        return AABB.m_82342_(this.boxes, from, to, pos);
    }

    @Override
    public String toString() {
        return "VoxelShape" + this.boxes;
    }
}
