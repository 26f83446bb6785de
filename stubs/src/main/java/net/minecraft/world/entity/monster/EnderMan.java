// Stand-in for Minecraft's net.minecraft.world.entity.monster.EnderMan (host type, not rebuilt).
package net.minecraft.world.entity.monster;

public class EnderMan extends net.minecraft.world.entity.monster.Monster {
}
