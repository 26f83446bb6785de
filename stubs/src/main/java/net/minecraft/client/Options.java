// Stand-in for Minecraft's net.minecraft.client.Options (host type, not rebuilt).
package net.minecraft.client;

public class Options {
}
