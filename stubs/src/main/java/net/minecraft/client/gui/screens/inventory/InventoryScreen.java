// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.InventoryScreen (host type, not rebuilt).
package net.minecraft.client.gui.screens.inventory;

public class InventoryScreen extends net.minecraft.client.gui.screens.Screen {
}
