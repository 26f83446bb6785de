// Stand-in for Forge's net.minecraftforge.client.event.ScreenEvent (host type, not rebuilt).
package net.minecraftforge.client.event;

public class ScreenEvent extends net.minecraftforge.eventbus.api.Event {
    public static class Init extends net.minecraftforge.client.event.ScreenEvent {
        public static class Post extends net.minecraftforge.client.event.ScreenEvent.Init {
        }
    }
    public static class Opening extends net.minecraftforge.client.event.ScreenEvent {
    }
}
