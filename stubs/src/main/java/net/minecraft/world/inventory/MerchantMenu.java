// Stand-in for Minecraft's net.minecraft.world.inventory.MerchantMenu (host type, not rebuilt).
package net.minecraft.world.inventory;

public class MerchantMenu extends net.minecraft.world.inventory.AbstractContainerMenu {
}
