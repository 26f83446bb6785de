// Stand-in for Forge's net.minecraftforge.client.event.RenderPlayerEvent (host type, not rebuilt).
package net.minecraftforge.client.event;

public class RenderPlayerEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
    public static class Post extends net.minecraftforge.client.event.RenderPlayerEvent {
    }
}
