// Stand-in for Minecraft's net.minecraft.client.gui.screens.PauseScreen (host type, not rebuilt).
package net.minecraft.client.gui.screens;

public class PauseScreen extends net.minecraft.client.gui.screens.Screen {
}
