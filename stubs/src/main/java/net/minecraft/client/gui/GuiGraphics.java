// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics (host type, not rebuilt).
package net.minecraft.client.gui;

public class GuiGraphics {
}
