// Stand-in for Minecraft's net.minecraft.client.gui.screens.Screen (host type, not rebuilt).
package net.minecraft.client.gui.screens;

public abstract class Screen {
}
