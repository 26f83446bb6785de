// Stand-in for Minecraft's net.minecraft.world.item.Tier (host type, not rebuilt).
package net.minecraft.world.item;

public interface Tier {
}
