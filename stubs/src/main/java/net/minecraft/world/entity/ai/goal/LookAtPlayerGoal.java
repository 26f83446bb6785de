// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.LookAtPlayerGoal (host type, not rebuilt).
package net.minecraft.world.entity.ai.goal;

public class LookAtPlayerGoal extends net.minecraft.world.entity.ai.goal.Goal {
}
