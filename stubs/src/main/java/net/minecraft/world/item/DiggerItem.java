// Stand-in for Minecraft's net.minecraft.world.item.DiggerItem (host type, not rebuilt).
package net.minecraft.world.item;

public class DiggerItem extends net.minecraft.world.item.TieredItem {
}
