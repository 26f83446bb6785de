// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.FollowOwnerGoal (host type, not rebuilt).
package net.minecraft.world.entity.ai.goal;

public class FollowOwnerGoal extends net.minecraft.world.entity.ai.goal.Goal {
}
