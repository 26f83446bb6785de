// Stand-in for Minecraft's net.minecraft.world.item.ProjectileWeaponItem (host type, not rebuilt).
package net.minecraft.world.item;

/**
 * No projectile predicates.
 */
public abstract class ProjectileWeaponItem extends net.minecraft.world.item.Item {
    public ProjectileWeaponItem(Item.Properties properties) {
        super(properties);
    }
}

