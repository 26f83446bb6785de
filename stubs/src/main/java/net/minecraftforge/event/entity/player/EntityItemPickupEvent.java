// Stand-in for Forge's net.minecraftforge.event.entity.player.EntityItemPickupEvent (host type, not rebuilt).
package net.minecraftforge.event.entity.player;

public class EntityItemPickupEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
}
