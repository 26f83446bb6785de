// Stand-in for Forge's net.minecraftforge.event.TickEvent (host type, not rebuilt).
package net.minecraftforge.event;

public class TickEvent extends net.minecraftforge.eventbus.api.Event {
    public static class ClientTickEvent extends net.minecraftforge.event.TickEvent {
    }
    public enum Phase {
        ;
    }
    public static class PlayerTickEvent extends net.minecraftforge.event.TickEvent {
    }
    public static class ServerTickEvent extends net.minecraftforge.event.TickEvent {
    }
}
