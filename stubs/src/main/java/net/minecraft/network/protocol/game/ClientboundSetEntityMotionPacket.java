// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket (host type, not rebuilt).
package net.minecraft.network.protocol.game;

public class ClientboundSetEntityMotionPacket {
}
