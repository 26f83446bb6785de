// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientPacketListener (host type, not rebuilt).
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
}
