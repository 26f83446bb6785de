// Stand-in for Forge's net.minecraftforge.client.gui.overlay.IGuiOverlay (host type, not rebuilt).
package net.minecraftforge.client.gui.overlay;

public interface IGuiOverlay {
}
