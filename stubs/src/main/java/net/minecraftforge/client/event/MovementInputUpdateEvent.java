// Stand-in for Forge's net.minecraftforge.client.event.MovementInputUpdateEvent (host type, not rebuilt).
package net.minecraftforge.client.event;

public class MovementInputUpdateEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
}
