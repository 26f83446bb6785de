// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.MeleeAttackGoal (host type, not rebuilt).
package net.minecraft.world.entity.ai.goal;

public class MeleeAttackGoal extends net.minecraft.world.entity.ai.goal.Goal {
}
