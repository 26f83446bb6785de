// Stand-in for Forge's net.minecraftforge.client.event.ViewportEvent (host type, not rebuilt).
package net.minecraftforge.client.event;

public class ViewportEvent extends net.minecraftforge.eventbus.api.Event {
    public static class ComputeCameraAngles extends net.minecraftforge.client.event.ViewportEvent {
    }
}
