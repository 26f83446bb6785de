// Stand-in for Minecraft's net.minecraft.world.item.CrossbowItem (host type, not rebuilt).
package net.minecraft.world.item;

public class CrossbowItem extends net.minecraft.world.item.ProjectileWeaponItem {
    public CrossbowItem(Item.Properties properties) {
        super(properties);
    }
}

