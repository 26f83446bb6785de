// Stand-in for Minecraft's net.minecraft.world.inventory.MenuConstructor (host type, not rebuilt).
package net.minecraft.world.inventory;

@FunctionalInterface
public interface MenuConstructor {
    /** createMenu */
    @javax.annotation.Nullable
    AbstractContainerMenu m_7208_(int containerId, net.minecraft.world.entity.player.Inventory playerInventory, net.minecraft.world.entity.player.Player player);
}
