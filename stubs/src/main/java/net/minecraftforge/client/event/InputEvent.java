// Stand-in for Forge's net.minecraftforge.client.event.InputEvent (host type, not rebuilt).
package net.minecraftforge.client.event;

public class InputEvent extends net.minecraftforge.eventbus.api.Event {
    public static class Key extends net.minecraftforge.client.event.InputEvent {
    }
    public static class MouseScrollingEvent extends net.minecraftforge.client.event.InputEvent {
    }
}
