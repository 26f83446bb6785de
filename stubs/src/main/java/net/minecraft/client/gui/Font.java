// Stand-in for Minecraft's net.minecraft.client.gui.Font (host type, not rebuilt).
package net.minecraft.client.gui;

public class Font {
}
