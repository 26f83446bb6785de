// Stand-in for Minecraft's net.minecraft.world.level.BlockGetter (host type, not rebuilt).
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public interface BlockGetter extends net.minecraft.world.level.LevelHeightAccessor {
    @Nullable
    BlockEntity m_7702_(BlockPos pos);

    BlockState m_8055_(BlockPos pos);

    default BlockState getBlockState(BlockPos pos) {
        return this.m_8055_(pos);
    }

    FluidState m_6425_(BlockPos pos);

    /** Walks the blocks along from..to and returns the first block or fluid shape hit, or a miss at to. */
    default BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.m_45693_();
        Vec3 to = context.m_45702_();
        if (from.equals(to)) {
            return missAt(from, to);
        }
        // Both ends are pushed out by a hair, as the game does, so a segment ending exactly on a
        // block face still reaches that block.
        double ex = to.f_82479_ + (to.f_82479_ - from.f_82479_) * 1.0E-7D;
        double ey = to.f_82480_ + (to.f_82480_ - from.f_82480_) * 1.0E-7D;
        double ez = to.f_82481_ + (to.f_82481_ - from.f_82481_) * 1.0E-7D;
        double sx = from.f_82479_ + (from.f_82479_ - to.f_82479_) * 1.0E-7D;
        double sy = from.f_82480_ + (from.f_82480_ - to.f_82480_) * 1.0E-7D;
        double sz = from.f_82481_ + (from.f_82481_ - to.f_82481_) * 1.0E-7D;
        int x = (int) Math.floor(sx);
        int y = (int) Math.floor(sy);
        int z = (int) Math.floor(sz);
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos(x, y, z);
        BlockHitResult hit = this.clipAt(context, cursor);
        if (hit != null) return hit;
        double dx = ex - sx;
        double dy = ey - sy;
        double dz = ez - sz;
        int stepX = (int) Math.signum(dx);
        int stepY = (int) Math.signum(dy);
        int stepZ = (int) Math.signum(dz);
        double deltaX = stepX == 0 ? Double.MAX_VALUE : stepX / dx;
        double deltaY = stepY == 0 ? Double.MAX_VALUE : stepY / dy;
        double deltaZ = stepZ == 0 ? Double.MAX_VALUE : stepZ / dz;
        double tX = deltaX * (stepX > 0 ? 1.0D - (sx - Math.floor(sx)) : sx - Math.floor(sx));
        double tY = deltaY * (stepY > 0 ? 1.0D - (sy - Math.floor(sy)) : sy - Math.floor(sy));
        double tZ = deltaZ * (stepZ > 0 ? 1.0D - (sz - Math.floor(sz)) : sz - Math.floor(sz));
        while (tX <= 1.0D || tY <= 1.0D || tZ <= 1.0D) {
            if (tX < tY) {
                if (tX < tZ) {
                    x += stepX;
                    tX += deltaX;
                } else {
                    z += stepZ;
                    tZ += deltaZ;
                }
            } else if (tY < tZ) {
                y += stepY;
                tY += deltaY;
            } else {
                z += stepZ;
                tZ += deltaZ;
            }
            hit = this.clipAt(context, cursor.m_122178_(x, y, z));
            if (hit != null) return hit;
        }
        return missAt(from, to);
    }

    default BlockHitResult clip(ClipContext context) {
        return this.m_45547_(context);
    }

    private BlockHitResult clipAt(ClipContext context, BlockPos.MutableBlockPos cursor) {
        BlockPos pos = cursor.m_7949_();
        BlockState state = this.m_8055_(pos);
        FluidState fluid = this.m_6425_(pos);
        Vec3 from = context.m_45693_();
        Vec3 to = context.m_45702_();
        VoxelShape shape = context.m_45694_(state, this, pos);
        // The hit face comes straight from the block shape; the game also clips the block's
        // interaction shape and may take its face instead.
        BlockHitResult blockHit = shape.m_83220_(from, to, pos);
        VoxelShape fluidShape = context.m_45698_(fluid, this, pos);
        BlockHitResult fluidHit = fluidShape.m_83220_(from, to, pos);
        double db = blockHit == null ? Double.MAX_VALUE : from.m_82557_(blockHit.m_82450_());
        double df = fluidHit == null ? Double.MAX_VALUE : from.m_82557_(fluidHit.m_82450_());
        return db <= df ? blockHit : fluidHit;
    }

    private static BlockHitResult missAt(Vec3 from, Vec3 to) {
        Vec3 back = from.m_82546_(to);
        Direction nearest = Direction.NORTH;
        // Starting below every score means a zero vector, as when from equals to, picks DOWN, the
        // first direction; the game's lookup starts just above zero and so gives NORTH.
        double best = -Double.MAX_VALUE;
        for (Direction d : Direction.values()) {
            double dot = back.f_82479_ * d.m_122429_() + back.f_82480_ * d.m_122430_() + back.f_82481_ * d.m_122431_();
            if (dot > best) {
                best = dot;
                nearest = d;
            }
        }
        return BlockHitResult.m_82426_(to, nearest, BlockPos.m_274561_(to.f_82479_, to.f_82480_, to.f_82481_));
    }
}
