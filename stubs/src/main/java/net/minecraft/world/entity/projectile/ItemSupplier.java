// Stand-in for Minecraft's net.minecraft.world.entity.projectile.ItemSupplier (host type, not rebuilt).
package net.minecraft.world.entity.projectile;

public interface ItemSupplier {
    /** getItem: the item shown for the projectile */
    net.minecraft.world.item.ItemStack m_7846_();
}

