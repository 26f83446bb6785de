// Stand-in for Minecraft's net.minecraft.client.player.Input (host type, not rebuilt).
package net.minecraft.client.player;

public class Input {
}
