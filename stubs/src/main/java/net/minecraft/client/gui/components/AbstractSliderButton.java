// Stand-in for Minecraft's net.minecraft.client.gui.components.AbstractSliderButton (host type, not rebuilt).
package net.minecraft.client.gui.components;

public abstract class AbstractSliderButton extends net.minecraft.client.gui.components.AbstractWidget {
}
