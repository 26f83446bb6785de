// Stand-in for Minecraft's net.minecraft.client.gui.components.Renderable (host type, not rebuilt).
package net.minecraft.client.gui.components;

public interface Renderable {
    void m_88315_(net.minecraft.client.gui.GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick);
}
