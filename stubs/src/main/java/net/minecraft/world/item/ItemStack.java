// Stand-in for Minecraft's net.minecraft.world.item.ItemStack (host type, not rebuilt).
package net.minecraft.world.item;

public class ItemStack implements net.minecraftforge.common.capabilities.ICapabilityProvider {
}
