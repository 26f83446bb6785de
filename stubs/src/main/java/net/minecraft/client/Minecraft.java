// Stand-in for Minecraft's net.minecraft.client.Minecraft (host type, not rebuilt).
package net.minecraft.client;

public class Minecraft {
}
