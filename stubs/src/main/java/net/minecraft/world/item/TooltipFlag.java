// Stand-in for Minecraft's net.minecraft.world.item.TooltipFlag (host type, not rebuilt).
package net.minecraft.world.item;

public interface TooltipFlag {
}
