// Stand-in for Minecraft's net.minecraft.world.entity.AgeableMob (host type, not rebuilt).
package net.minecraft.world.entity;

public abstract class AgeableMob extends net.minecraft.world.entity.PathfinderMob {
}
