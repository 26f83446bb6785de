// Stand-in for Minecraft's net.minecraft.world.phys.shapes.Shapes (host type, not rebuilt).
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0.0D, 0.0D, 0.0D, 1.0D, 1.0D, 1.0D)));

    public static VoxelShape m_83040_() {
        return EMPTY;
    }

    public static VoxelShape m_83144_() {
        return BLOCK;
    }

    public static VoxelShape m_83048_(double x1, double y1, double z1, double x2, double y2, double z2) {
        if (x1 > x2 || y1 > y2 || z1 > z2) throw new IllegalArgumentException("The min values need to be smaller or equals to the max values");
        // In this stub only exactly equal bounds give the empty shape, unlike Minecraft's Shapes,
        // which also treats any extent below 1.0E-7 as empty.
        if (x1 == x2 || y1 == y2 || z1 == z2) return EMPTY;
        if (x1 == 0.0D && y1 == 0.0D && z1 == 0.0D && x2 == 1.0D && y2 == 1.0D && z2 == 1.0D) return BLOCK;
        return new VoxelShape(List.of(new AABB(x1, y1, z1, x2, y2, z2)));
    }

    /** Host helper: the direction whose normal is closest to v. */
    static Direction nearest(Vec3 v) {
        Direction best = Direction.NORTH;
        double bestDot = -Double.MAX_VALUE;
        for (Direction d : Direction.values()) {
            double dot = v.f_82479_ * d.m_122429_() + v.f_82480_ * d.m_122430_() + v.f_82481_ * d.m_122431_();
            if (dot > bestDot) {
                bestDot = dot;
                best = d;
            }
        }
        return best;
    }
}
