// Stand-in for Minecraft's net.minecraft.world.entity.ai.navigation.FlyingPathNavigation (host type, not rebuilt).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class FlyingPathNavigation extends net.minecraft.world.entity.ai.navigation.PathNavigation {
    public FlyingPathNavigation(Mob mob, Level level) {
        super(mob, level);
    }

    /** A flier must reach the point's height too. */
    @Override
    protected boolean reached() {
        double dx = this.targetX - this.f_26494_.m_20185_();
        double dy = this.targetY - this.f_26494_.m_20186_();
        double dz = this.targetZ - this.f_26494_.m_20189_();
        double reach = this.reachDistance();
        return dx * dx + dy * dy + dz * dz < reach * reach;
    }
}
