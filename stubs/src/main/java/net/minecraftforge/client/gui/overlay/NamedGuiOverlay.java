// Stand-in for Forge's net.minecraftforge.client.gui.overlay.NamedGuiOverlay (host type, not rebuilt).
package net.minecraftforge.client.gui.overlay;

public record NamedGuiOverlay(net.minecraft.resources.ResourceLocation id, IGuiOverlay overlay) {
}
