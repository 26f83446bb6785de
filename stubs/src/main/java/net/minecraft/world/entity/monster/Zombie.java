// Stand-in for Minecraft's net.minecraft.world.entity.monster.Zombie (host type, not rebuilt).
package net.minecraft.world.entity.monster;

public class Zombie extends net.minecraft.world.entity.monster.Monster {
}
