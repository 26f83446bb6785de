// Stand-in for Forge's net.minecraftforge.event.entity.player.PlayerEvent (host type, not rebuilt).
package net.minecraftforge.event.entity.player;

public class PlayerEvent extends net.minecraftforge.event.entity.living.LivingEvent {
    public static class Clone extends net.minecraftforge.event.entity.player.PlayerEvent {
    }
    public static class NameFormat extends net.minecraftforge.event.entity.player.PlayerEvent {
    }
    public static class PlayerChangedDimensionEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
    }
    public static class PlayerLoggedInEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
    }
    public static class PlayerLoggedOutEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
    }
    public static class PlayerRespawnEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
    }
    public static class TabListNameFormat extends net.minecraftforge.event.entity.player.PlayerEvent {
    }
}
