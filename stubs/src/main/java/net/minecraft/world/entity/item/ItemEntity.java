// Stand-in for Minecraft's net.minecraft.world.entity.item.ItemEntity (host type, not rebuilt).
package net.minecraft.world.entity.item;

public class ItemEntity extends net.minecraft.world.entity.Entity {
}
