// Stand-in for Forge's net.minecraftforge.client.event.RenderNameTagEvent (host type, not rebuilt).
package net.minecraftforge.client.event;

public class RenderNameTagEvent extends net.minecraftforge.event.entity.EntityEvent {
}
