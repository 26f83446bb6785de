// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientGamePacketListener (host type, not rebuilt).
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
