// Stand-in for Forge's net.minecraftforge.event.entity.player.AttackEntityEvent (host type, not rebuilt).
package net.minecraftforge.event.entity.player;

public class AttackEntityEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
}
