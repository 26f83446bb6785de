// Stand-in for Minecraft's net.minecraft.world.inventory.AbstractContainerMenu (host type, not rebuilt).
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
}
