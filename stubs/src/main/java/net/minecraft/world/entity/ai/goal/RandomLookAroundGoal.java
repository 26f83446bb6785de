// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.RandomLookAroundGoal (host type, not rebuilt).
package net.minecraft.world.entity.ai.goal;

public class RandomLookAroundGoal extends net.minecraft.world.entity.ai.goal.Goal {
}
