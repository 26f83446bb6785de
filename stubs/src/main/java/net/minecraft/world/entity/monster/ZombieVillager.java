// Stand-in for Minecraft's net.minecraft.world.entity.monster.ZombieVillager (host type, not rebuilt).
package net.minecraft.world.entity.monster;

public class ZombieVillager extends net.minecraft.world.entity.monster.Zombie {
}
