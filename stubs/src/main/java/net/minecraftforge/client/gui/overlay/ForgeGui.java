// Stand-in for Forge's net.minecraftforge.client.gui.overlay.ForgeGui (host type, not rebuilt).
package net.minecraftforge.client.gui.overlay;

/**
 * The HUD: each frame it draws the layers of GuiOverlayManager in order, each between a
 * RenderGuiOverlayEvent.Pre (cancelling skips the layer) and a RenderGuiOverlayEvent.Post.
 */
public class ForgeGui extends net.minecraft.client.gui.Gui {
    public ForgeGui(net.minecraft.client.Minecraft mc) {
        super(mc);
    }

    public net.minecraft.client.Minecraft getMinecraft() {
        return this.f_92986_;
    }

    @Override
    public void m_280421_(net.minecraft.client.gui.GuiGraphics guiGraphics, float partialTick) {
        com.mojang.blaze3d.platform.Window window = this.f_92986_.m_91268_();
        int screenWidth = window.m_85445_();
        int screenHeight = window.m_85446_();
        for (NamedGuiOverlay overlay : GuiOverlayManager.getOverlays()) {
            if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.RenderGuiOverlayEvent.Pre(window, guiGraphics, partialTick, overlay))) {
                continue;
            }
            // A layer that throws stops the rest of the HUD here; Forge logs it and goes on.
            overlay.overlay().render(this, guiGraphics, partialTick, screenWidth, screenHeight);
            net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.RenderGuiOverlayEvent.Post(window, guiGraphics, partialTick, overlay));
        }
    }
}
