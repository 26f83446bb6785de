// Stand-in for Forge's net.minecraftforge.client.gui.overlay.VanillaGuiOverlay (host type, not rebuilt).
package net.minecraftforge.client.gui.overlay;

public enum VanillaGuiOverlay {
    ;
}
