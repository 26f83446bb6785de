// Stand-in for Minecraft's net.minecraft.world.entity.monster.Creeper (host type, not rebuilt).
package net.minecraft.world.entity.monster;

public class Creeper extends net.minecraft.world.entity.monster.Monster {
}
