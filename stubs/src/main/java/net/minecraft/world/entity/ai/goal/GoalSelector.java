// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.GoalSelector (host type, not rebuilt).
package net.minecraft.world.entity.ai.goal;

public class GoalSelector {
}
