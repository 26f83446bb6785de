// Stand-in for Minecraft's net.minecraft.world.inventory.ContainerSynchronizer (host type, not rebuilt).
package net.minecraft.world.inventory;

/**
 * Slot changes only; Minecraft's also sends the carried stack and data.
 */
public interface ContainerSynchronizer {
    /** sendSlotChange: the slot's new stack goes to the menu's client */
    void sendSlotChange(AbstractContainerMenu menu, int slot, net.minecraft.world.item.ItemStack stack);
}
