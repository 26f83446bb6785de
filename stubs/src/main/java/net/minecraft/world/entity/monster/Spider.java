// Stand-in for Minecraft's net.minecraft.world.entity.monster.Spider (host type, not rebuilt).
package net.minecraft.world.entity.monster;

public class Spider extends net.minecraft.world.entity.monster.Monster {
}
