// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.RandomLookAroundGoal (host type, not rebuilt).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;

public class RandomLookAroundGoal extends net.minecraft.world.entity.ai.goal.Goal {
    private final Mob mob;
    private double relX;
    private double relZ;
    private int lookTime;

    public RandomLookAroundGoal(Mob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return this.mob.m_217043_().m_188501_() < 0.02F;
    }

    @Override
    public boolean m_8045_() {
        return this.lookTime >= 0;
    }

    @Override
    public void m_8056_() {
        double angle = Math.PI * 2.0D * this.mob.m_217043_().m_188500_();
        this.relX = Math.cos(angle);
        this.relZ = Math.sin(angle);
        this.lookTime = 20 + this.mob.m_217043_().m_188503_(20);
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        this.lookTime--;
        this.mob.m_21563_().m_24946_(this.mob.m_20185_() + this.relX, this.mob.m_20188_(), this.mob.m_20189_() + this.relZ);
    }
}
