// Stand-in for Forge's net.minecraftforge.client.event.RenderGuiOverlayEvent (host type, not rebuilt).
package net.minecraftforge.client.event;

public class RenderGuiOverlayEvent extends net.minecraftforge.eventbus.api.Event {
    public static class Post extends net.minecraftforge.client.event.RenderGuiOverlayEvent {
    }
}
