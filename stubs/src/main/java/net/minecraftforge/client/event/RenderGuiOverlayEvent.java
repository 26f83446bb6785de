// Stand-in for Forge's net.minecraftforge.client.event.RenderGuiOverlayEvent (host type, not rebuilt).
package net.minecraftforge.client.event;

/** Posted by ForgeGui around each HUD layer it draws. */
public class RenderGuiOverlayEvent extends net.minecraftforge.eventbus.api.Event {
    private final com.mojang.blaze3d.platform.Window window;
    private final net.minecraft.client.gui.GuiGraphics guiGraphics;
    private final float partialTick;
    private final net.minecraftforge.client.gui.overlay.NamedGuiOverlay overlay;

    protected RenderGuiOverlayEvent(com.mojang.blaze3d.platform.Window window, net.minecraft.client.gui.GuiGraphics guiGraphics, float partialTick, net.minecraftforge.client.gui.overlay.NamedGuiOverlay overlay) {
        this.window = window;
        this.guiGraphics = guiGraphics;
        this.partialTick = partialTick;
        this.overlay = overlay;
    }

    public com.mojang.blaze3d.platform.Window getWindow() {
        return this.window;
    }

    public net.minecraft.client.gui.GuiGraphics getGuiGraphics() {
        return this.guiGraphics;
    }

    public float getPartialTick() {
        return this.partialTick;
    }

    public net.minecraftforge.client.gui.overlay.NamedGuiOverlay getOverlay() {
        return this.overlay;
    }

    /** Cancelling skips the layer. */
    @net.minecraftforge.eventbus.api.Cancelable
    public static class Pre extends net.minecraftforge.client.event.RenderGuiOverlayEvent {
        public Pre(com.mojang.blaze3d.platform.Window window, net.minecraft.client.gui.GuiGraphics guiGraphics, float partialTick, net.minecraftforge.client.gui.overlay.NamedGuiOverlay overlay) {
            super(window, guiGraphics, partialTick, overlay);
        }
    }

    public static class Post extends net.minecraftforge.client.event.RenderGuiOverlayEvent {
        public Post(com.mojang.blaze3d.platform.Window window, net.minecraft.client.gui.GuiGraphics guiGraphics, float partialTick, net.minecraftforge.client.gui.overlay.NamedGuiOverlay overlay) {
            super(window, guiGraphics, partialTick, overlay);
        }
    }
}
