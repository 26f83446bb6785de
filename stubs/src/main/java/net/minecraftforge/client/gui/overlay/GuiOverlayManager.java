// Stand-in for Forge's net.minecraftforge.client.gui.overlay.GuiOverlayManager (host type, not rebuilt).
package net.minecraftforge.client.gui.overlay;

/** Host side: init() posts RegisterGuiOverlaysEvent on the mod bus and keeps the HUD layers in drawing order. */
public final class GuiOverlayManager {
    private static java.util.List<NamedGuiOverlay> overlays = java.util.List.of();

    private GuiOverlayManager() {
    }

    public static java.util.List<NamedGuiOverlay> getOverlays() {
        return overlays;
    }

    @javax.annotation.Nullable
    public static NamedGuiOverlay findOverlay(net.minecraft.resources.ResourceLocation id) {
        for (NamedGuiOverlay overlay : overlays) {
            if (overlay.id().equals(id)) {
                return overlay;
            }
        }
        return null;
    }

    public static void init() {
        java.util.Map<net.minecraft.resources.ResourceLocation, IGuiOverlay> byId = new java.util.HashMap<>();
        java.util.List<net.minecraft.resources.ResourceLocation> order = new java.util.ArrayList<>();
        for (VanillaGuiOverlay vanilla : VanillaGuiOverlay.values()) {
            byId.put(vanilla.id(), vanilla.type().overlay());
            order.add(vanilla.id());
        }
        net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext.get().getModEventBus().post(new net.minecraftforge.client.event.RegisterGuiOverlaysEvent(byId, order));
        java.util.List<NamedGuiOverlay> list = new java.util.ArrayList<>();
        for (net.minecraft.resources.ResourceLocation id : order) {
            VanillaGuiOverlay vanilla = vanilla(id);
            list.add(vanilla != null ? vanilla.type() : new NamedGuiOverlay(id, byId.get(id)));
        }
        overlays = java.util.Collections.unmodifiableList(list);
    }

    private static VanillaGuiOverlay vanilla(net.minecraft.resources.ResourceLocation id) {
        for (VanillaGuiOverlay vanilla : VanillaGuiOverlay.values()) {
            if (vanilla.id().equals(id)) {
                return vanilla;
            }
        }
        return null;
    }
}
