// Stand-in for Minecraft's net.minecraft.world.item.ArmorMaterial (host type, not rebuilt).
package net.minecraft.world.item;

public interface ArmorMaterial {
}
