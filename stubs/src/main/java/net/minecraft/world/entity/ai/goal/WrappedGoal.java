// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.WrappedGoal (host type, not rebuilt).
package net.minecraft.world.entity.ai.goal;

public class WrappedGoal extends net.minecraft.world.entity.ai.goal.Goal {
}
