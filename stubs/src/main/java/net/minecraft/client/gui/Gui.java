// Stand-in for Minecraft's net.minecraft.client.gui.Gui (host type, not rebuilt).
package net.minecraft.client.gui;

public class Gui {
    protected final net.minecraft.client.Minecraft f_92986_;

    public Gui(net.minecraft.client.Minecraft minecraft) {
        this.f_92986_ = minecraft;
    }

    /** The in-game HUD of one frame; Forge's ForgeGui draws the registered overlays here. */
    public void m_280421_(GuiGraphics guiGraphics, float partialTick) {
    }

    public Font m_93082_() {
        return this.f_92986_.f_91062_;
    }
}
