// Stand-in for Forge's net.minecraftforge.event.entity.player.PlayerInteractEvent (host type, not rebuilt).
package net.minecraftforge.event.entity.player;

public class PlayerInteractEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
    public static class LeftClickBlock extends net.minecraftforge.event.entity.player.PlayerInteractEvent {
    }
    public static class RightClickBlock extends net.minecraftforge.event.entity.player.PlayerInteractEvent {
    }
    public static class RightClickEmpty extends net.minecraftforge.event.entity.player.PlayerInteractEvent {
    }
}
