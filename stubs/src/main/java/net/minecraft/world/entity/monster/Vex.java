// Stand-in for Minecraft's net.minecraft.world.entity.monster.Vex (host type, not rebuilt).
package net.minecraft.world.entity.monster;

public class Vex extends net.minecraft.world.entity.monster.Monster {
}
