// Stand-in for Forge's net.minecraftforge.items.ItemHandlerHelper (host type, not rebuilt).
package net.minecraftforge.items;

public class ItemHandlerHelper {
}
