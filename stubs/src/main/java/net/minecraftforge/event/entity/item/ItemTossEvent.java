// Stand-in for Forge's net.minecraftforge.event.entity.item.ItemTossEvent (host type, not rebuilt).
package net.minecraftforge.event.entity.item;

public class ItemTossEvent extends net.minecraftforge.event.entity.item.ItemEvent {
}
