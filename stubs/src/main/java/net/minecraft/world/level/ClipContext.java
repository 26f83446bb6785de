// Stand-in for Minecraft's net.minecraft.world.level.ClipContext (host type, not rebuilt).
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;
    private final ClipContext.Block block;
    private final ClipContext.Fluid fluid;
    private final CollisionContext collisionContext;

    public ClipContext(Vec3 from, Vec3 to, ClipContext.Block block, ClipContext.Fluid fluid, @Nullable Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
        this.collisionContext = entity == null ? CollisionContext.m_82749_() : CollisionContext.m_82750_(entity);
    }

    public Vec3 m_45702_() {
        return this.to;
    }

    public Vec3 m_45693_() {
        return this.from;
    }

    public VoxelShape m_45694_(BlockState state, BlockGetter level, BlockPos pos) {
        return this.block == ClipContext.Block.OUTLINE
                ? state.m_60651_(level, pos, this.collisionContext)
                : state.m_60742_(level, pos, this.collisionContext);
    }

    public VoxelShape m_45698_(FluidState state, BlockGetter level, BlockPos pos) {
        if (state.m_76178_()) return Shapes.m_83040_();
        if (this.fluid == ClipContext.Fluid.ANY || (this.fluid == ClipContext.Fluid.SOURCE_ONLY && state.m_76170_())) {
            boolean full = level.m_6425_(pos.m_7494_()).m_76152_().m_6212_(state.m_76152_());
            return Shapes.m_83048_(0.0D, 0.0D, 0.0D, 1.0D, full ? 1.0D : state.m_76182_(), 1.0D);
        }
        return Shapes.m_83040_();
    }

    /**
     * Two block modes only; the game also has visual and fall-damage-resetting ones.
     */
    public enum Block {
        COLLIDER,
        OUTLINE;
    }

    /**
     * The game's fluid modes also include a water-only one.
     */
    public enum Fluid {
        NONE,
        SOURCE_ONLY,
        ANY;
    }
}
