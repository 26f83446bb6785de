// Stand-in for Minecraft's net.minecraft.world.entity.monster.Skeleton (host type, not rebuilt).
package net.minecraft.world.entity.monster;

public class Skeleton extends net.minecraft.world.entity.monster.Monster {
}
