// Stand-in for Minecraft's net.minecraft.world.item.TieredItem (host type, not rebuilt).
package net.minecraft.world.item;

public abstract class TieredItem extends net.minecraft.world.item.Item {
}
