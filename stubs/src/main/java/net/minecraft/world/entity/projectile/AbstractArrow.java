// Stand-in for Minecraft's net.minecraft.world.entity.projectile.AbstractArrow (host type, not rebuilt).
package net.minecraft.world.entity.projectile;

public abstract class AbstractArrow extends net.minecraft.world.entity.projectile.Projectile {
    public enum Pickup {
        ;
    }
}
