// Stand-in for Forge's net.minecraftforge.client.event.RegisterGuiOverlaysEvent (host type, not rebuilt).
package net.minecraftforge.client.event;

/** Posted on the mod bus by GuiOverlayManager.init; each register* puts a HUD layer (id modid:name) into the drawing order. */
public class RegisterGuiOverlaysEvent extends net.minecraftforge.eventbus.api.Event {
    private final java.util.Map<net.minecraft.resources.ResourceLocation, net.minecraftforge.client.gui.overlay.IGuiOverlay> overlays;
    private final java.util.List<net.minecraft.resources.ResourceLocation> orderedOverlays;

    public RegisterGuiOverlaysEvent(java.util.Map<net.minecraft.resources.ResourceLocation, net.minecraftforge.client.gui.overlay.IGuiOverlay> overlays, java.util.List<net.minecraft.resources.ResourceLocation> orderedOverlays) {
        this.overlays = overlays;
        this.orderedOverlays = orderedOverlays;
    }

    public void registerBelowAll(String id, net.minecraftforge.client.gui.overlay.IGuiOverlay overlay) {
        this.register(Ordering.BEFORE, null, id, overlay);
    }

    public void registerBelow(net.minecraft.resources.ResourceLocation other, String id, net.minecraftforge.client.gui.overlay.IGuiOverlay overlay) {
        this.register(Ordering.BEFORE, other, id, overlay);
    }

    public void registerAbove(net.minecraft.resources.ResourceLocation other, String id, net.minecraftforge.client.gui.overlay.IGuiOverlay overlay) {
        this.register(Ordering.AFTER, other, id, overlay);
    }

    public void registerAboveAll(String id, net.minecraftforge.client.gui.overlay.IGuiOverlay overlay) {
        this.register(Ordering.AFTER, null, id, overlay);
    }

    private void register(Ordering ordering, @javax.annotation.Nullable net.minecraft.resources.ResourceLocation other, String id, net.minecraftforge.client.gui.overlay.IGuiOverlay overlay) {
        net.minecraft.resources.ResourceLocation key = new net.minecraft.resources.ResourceLocation(net.minecraftforge.fml.ModLoadingContext.get().getActiveNamespace(), id);
        // Unlike Forge, which runs both checks before storing anything, this stub puts the overlay
        // into the map first. If other is not registered, the method throws with the id already
        // taken, but the id never enters the drawing order. Forge also reports a duplicate id as
        // an IllegalArgumentException, where this stub throws IllegalStateException.
        if (this.overlays.putIfAbsent(key, overlay) != null) {
            throw new IllegalStateException("Overlay already registered: " + key);
        }
        int insertPosition;
        if (other == null) {
            insertPosition = ordering == Ordering.BEFORE ? 0 : this.orderedOverlays.size();
        } else {
            int otherIndex = this.orderedOverlays.indexOf(other);
            if (otherIndex < 0) {
                throw new IllegalStateException("Attempted to order against an unregistered overlay: " + other);
            }
            insertPosition = otherIndex + (ordering == Ordering.BEFORE ? 0 : 1);
        }
        this.orderedOverlays.add(insertPosition, key);
    }

    private enum Ordering {
        BEFORE,
        AFTER;
    }
}
