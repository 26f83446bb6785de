// Stand-in for Minecraft's net.minecraft.world.entity.player.Player (host type, not rebuilt).
package net.minecraft.world.entity.player;

public abstract class Player extends net.minecraft.world.entity.LivingEntity {
}
