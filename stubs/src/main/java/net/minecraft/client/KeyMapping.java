// Stand-in for Minecraft's net.minecraft.client.KeyMapping (host type, not rebuilt).
package net.minecraft.client;

public class KeyMapping {
}
