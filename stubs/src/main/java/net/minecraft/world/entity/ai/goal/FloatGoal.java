// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.FloatGoal (host type, not rebuilt).
package net.minecraft.world.entity.ai.goal;

public class FloatGoal extends net.minecraft.world.entity.ai.goal.Goal {
}
