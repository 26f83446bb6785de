// Stand-in for Minecraft's net.minecraft.world.item.BowItem (host type, not rebuilt).
package net.minecraft.world.item;

public class BowItem extends net.minecraft.world.item.ProjectileWeaponItem {
    public BowItem(Item.Properties properties) {
        super(properties);
    }
}

