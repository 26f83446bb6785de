// Stand-in for Minecraft's net.minecraft.client.gui.components.Button (host type, not rebuilt).
package net.minecraft.client.gui.components;

public class Button extends net.minecraft.client.gui.components.AbstractButton {
    public static class Builder {
    }
}
