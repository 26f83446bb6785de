// Stand-in for Minecraft's net.minecraft.network.FriendlyByteBuf (host type, not rebuilt).
package net.minecraft.network;

public class FriendlyByteBuf {
}
