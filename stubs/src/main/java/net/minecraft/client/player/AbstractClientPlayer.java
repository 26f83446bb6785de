// Stand-in for Minecraft's net.minecraft.client.player.AbstractClientPlayer (host type, not rebuilt).
package net.minecraft.client.player;

public abstract class AbstractClientPlayer extends net.minecraft.world.entity.player.Player {
}
