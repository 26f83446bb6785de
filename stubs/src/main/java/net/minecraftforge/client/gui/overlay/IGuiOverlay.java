// Stand-in for Forge's net.minecraftforge.client.gui.overlay.IGuiOverlay (host type, not rebuilt).
package net.minecraftforge.client.gui.overlay;

@FunctionalInterface
public interface IGuiOverlay {
    void render(ForgeGui gui, net.minecraft.client.gui.GuiGraphics guiGraphics, float partialTick, int screenWidth, int screenHeight);
}
