// Stand-in for Minecraft's net.minecraft.client.gui.components.ImageButton (host type, not rebuilt).
package net.minecraft.client.gui.components;

public class ImageButton extends net.minecraft.client.gui.components.Button {
}
