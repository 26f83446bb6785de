// Stand-in for Minecraft's net.minecraft.world.item.BlockItem (host type, not rebuilt).
package net.minecraft.world.item;

public class BlockItem extends net.minecraft.world.item.Item {
}
