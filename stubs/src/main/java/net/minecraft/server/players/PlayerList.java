// Stand-in for Minecraft's net.minecraft.server.players.PlayerList (host type, not rebuilt).
package net.minecraft.server.players;

public class PlayerList {
}
