// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.Goal (host type, not rebuilt).
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
    public enum Flag {
        ;
    }
}
