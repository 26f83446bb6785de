// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer (host type, not rebuilt).
package net.minecraft.server.level;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
}
