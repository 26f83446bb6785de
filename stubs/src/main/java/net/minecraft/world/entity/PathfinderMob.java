// Stand-in for Minecraft's net.minecraft.world.entity.PathfinderMob (host type, not rebuilt).
package net.minecraft.world.entity;

public abstract class PathfinderMob extends net.minecraft.world.entity.Mob {
}
