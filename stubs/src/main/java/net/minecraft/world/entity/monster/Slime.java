// Stand-in for Minecraft's net.minecraft.world.entity.monster.Slime (host type, not rebuilt).
package net.minecraft.world.entity.monster;

public class Slime extends net.minecraft.world.entity.Mob {
}
