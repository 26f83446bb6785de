// Stand-in for Forge's net.minecraftforge.client.gui.widget.ForgeSlider (host type, not rebuilt).
package net.minecraftforge.client.gui.widget;

public class ForgeSlider extends net.minecraft.client.gui.components.AbstractSliderButton {
}
