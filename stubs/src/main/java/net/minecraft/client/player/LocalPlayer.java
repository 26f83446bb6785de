// Stand-in for Minecraft's net.minecraft.client.player.LocalPlayer (host type, not rebuilt).
package net.minecraft.client.player;

public class LocalPlayer extends net.minecraft.client.player.AbstractClientPlayer {
}
