// Stand-in for Minecraft's net.minecraft.world.Container (host type, not rebuilt).
package net.minecraft.world;

public interface Container {
    /** getContainerSize */
    int m_6643_();

    /** getItem */
    net.minecraft.world.item.ItemStack m_8020_(int slot);

    /** setItem */
    void m_6836_(int slot, net.minecraft.world.item.ItemStack stack);
}
