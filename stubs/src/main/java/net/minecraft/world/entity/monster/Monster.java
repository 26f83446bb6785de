// Stand-in for Minecraft's net.minecraft.world.entity.monster.Monster (host type, not rebuilt).
package net.minecraft.world.entity.monster;

public abstract class Monster extends net.minecraft.world.entity.PathfinderMob {
}
