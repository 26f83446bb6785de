// Stand-in for Minecraft's net.minecraft.world.item.SwordItem (host type, not rebuilt).
package net.minecraft.world.item;

public class SwordItem extends net.minecraft.world.item.TieredItem {
}
