// Stand-in for Minecraft's net.minecraft.world.phys.HitResult (host type, not rebuilt).
package net.minecraft.world.phys;

public abstract class HitResult {
    public enum Type {
        ;
    }
}
