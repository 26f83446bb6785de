// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.FloatGoal (host type, not rebuilt).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends net.minecraft.world.entity.ai.goal.Goal {
    private final Mob mob;

    public FloatGoal(Mob mob) {
        this.mob = mob;
        // Minecraft also makes the navigation float here.
        this.m_7021_(EnumSet.of(Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        return this.mob.m_20072_() || this.mob.m_20077_();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    /** tick: keeps jumping (swimming up) while in water or lava. */
    @Override
    public void m_8037_() {
        if (this.mob.m_217043_().m_188501_() < 0.8F) {
            this.mob.m_21569_().m_24901_();
        }
    }
}
