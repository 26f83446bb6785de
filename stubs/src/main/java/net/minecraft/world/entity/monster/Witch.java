// Stand-in for Minecraft's net.minecraft.world.entity.monster.Witch (host type, not rebuilt).
package net.minecraft.world.entity.monster;

public class Witch extends net.minecraft.world.entity.monster.Monster {
}
