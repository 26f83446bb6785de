// Stand-in for Minecraft's net.minecraft.network.protocol.Packet (host type, not rebuilt).
package net.minecraft.network.protocol;

public interface Packet<T> {
}
