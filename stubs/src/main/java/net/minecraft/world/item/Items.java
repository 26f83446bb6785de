// Stand-in for Minecraft's net.minecraft.world.item.Items (host type, not rebuilt).
package net.minecraft.world.item;

public class Items {
}
