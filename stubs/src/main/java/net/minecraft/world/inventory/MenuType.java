// Stand-in for Minecraft's net.minecraft.world.inventory.MenuType (host type, not rebuilt).
package net.minecraft.world.inventory;

public class MenuType<T extends net.minecraft.world.inventory.AbstractContainerMenu> {
}
