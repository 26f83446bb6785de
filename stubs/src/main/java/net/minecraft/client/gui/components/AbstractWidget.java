// Stand-in for Minecraft's net.minecraft.client.gui.components.AbstractWidget (host type, not rebuilt).
package net.minecraft.client.gui.components;

public abstract class AbstractWidget {
}
