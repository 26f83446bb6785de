// Stand-in for Forge's net.minecraftforge.event.entity.item.ItemEvent (host type, not rebuilt).
package net.minecraftforge.event.entity.item;

public class ItemEvent extends net.minecraftforge.event.entity.EntityEvent {
}
