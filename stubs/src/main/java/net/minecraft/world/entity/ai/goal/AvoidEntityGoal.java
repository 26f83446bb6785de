// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.AvoidEntityGoal (host type, not rebuilt).
package net.minecraft.world.entity.ai.goal;

public class AvoidEntityGoal<T extends net.minecraft.world.entity.LivingEntity> extends net.minecraft.world.entity.ai.goal.Goal {
}
