// Stand-in for Minecraft's net.minecraft.world.entity.ai.navigation.PathNavigation (host type, not rebuilt).
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * The stand-in walks straight toward the target point (no path finding): each tick it hands the point
 * to the mob's MoveControl, and it is done when the mob is there or has stopped making progress.
 */
public class PathNavigation {
    protected final Mob f_26494_;
    protected final Level f_26495_;
    protected double f_26497_;
    private boolean hasTarget;
    protected double targetX;
    protected double targetY;
    protected double targetZ;
    private int tick;
    private int lastProgressTick;
    private double lastProgressDistSqr;

    public PathNavigation(Mob mob, Level level) {
        this.f_26494_ = mob;
        this.f_26495_ = level;
    }

    public boolean m_26519_(double x, double y, double z, double speedModifier) {
        this.targetX = x;
        this.targetY = y;
        this.targetZ = z;
        this.f_26497_ = speedModifier;
        this.hasTarget = true;
        this.lastProgressTick = this.tick;
        this.lastProgressDistSqr = this.f_26494_.m_20275_(x, y, z);
        // Always true in this stub, even when the point cannot be reached; Minecraft's moveTo
        // returns false when no path to the point can be found.
        return true;
    }

    public boolean m_5624_(Entity entity, double speedModifier) {
        return this.m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speedModifier);
    }

    public void m_26517_(double speedModifier) {
        this.f_26497_ = speedModifier;
    }

    public boolean m_26571_() {
        return !this.hasTarget;
    }

    public boolean m_26572_() {
        return this.hasTarget;
    }

    public void m_26573_() {
        this.hasTarget = false;
    }

    @Nullable
    public BlockPos m_26567_() {
        return this.hasTarget
                ? new BlockPos((int) Math.floor(this.targetX), (int) Math.floor(this.targetY), (int) Math.floor(this.targetZ))
                : null;
    }

    /** The distance at which the point counts as reached. */
    protected double reachDistance() {
        float width = this.f_26494_.m_20205_();
        return width > 0.75F ? width / 2.0F : 0.75F - width / 2.0F;
    }

    protected boolean reached() {
        double dx = this.targetX - this.f_26494_.m_20185_();
        double dz = this.targetZ - this.f_26494_.m_20189_();
        double dy = this.targetY - this.f_26494_.m_20186_();
        double reach = this.reachDistance();
        return dx * dx + dz * dz < reach * reach && Math.abs(dy) < 1.0D;
    }

    public void m_7638_() {
        this.tick++;
        if (!this.hasTarget) {
            return;
        }
        if (this.reached()) {
            this.m_26573_();
            return;
        }
        double distSqr = this.f_26494_.m_20275_(this.targetX, this.targetY, this.targetZ);
        if (distSqr < this.lastProgressDistSqr - 0.25D) {
            this.lastProgressDistSqr = distSqr;
            this.lastProgressTick = this.tick;
        } else if (this.tick - this.lastProgressTick > 100) {
            this.m_26573_();
            return;
        }
        this.f_26494_.m_21566_().m_6849_(this.targetX, this.targetY, this.targetZ, this.f_26497_);
    }
}
