// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundAddEntityPacket (host type, not rebuilt).
package net.minecraft.network.protocol.game;

public class ClientboundAddEntityPacket {
}
