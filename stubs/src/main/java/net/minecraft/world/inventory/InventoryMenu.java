// Stand-in for Minecraft's net.minecraft.world.inventory.InventoryMenu (host type, not rebuilt).
package net.minecraft.world.inventory;

public class InventoryMenu {
}
