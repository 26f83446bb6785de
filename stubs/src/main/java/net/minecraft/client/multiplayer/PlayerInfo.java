// Stand-in for Minecraft's net.minecraft.client.multiplayer.PlayerInfo (host type, not rebuilt).
package net.minecraft.client.multiplayer;

public class PlayerInfo {
}
