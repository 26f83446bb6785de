// Stand-in for Minecraft's net.minecraft.world.inventory.Slot (host type, not rebuilt).
package net.minecraft.world.inventory;

public class Slot {
}
