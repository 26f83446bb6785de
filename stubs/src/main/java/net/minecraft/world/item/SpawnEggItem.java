// Stand-in for Minecraft's net.minecraft.world.item.SpawnEggItem (host type, not rebuilt).
package net.minecraft.world.item;

public class SpawnEggItem extends net.minecraft.world.item.Item {
}
