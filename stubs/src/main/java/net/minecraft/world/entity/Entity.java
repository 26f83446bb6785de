// Stand-in for Minecraft's net.minecraft.world.entity.Entity (host type, not rebuilt).
package net.minecraft.world.entity;

public abstract class Entity implements net.minecraftforge.common.capabilities.ICapabilityProvider {
    public interface MoveFunction {
    }
    public enum RemovalReason {
        ;
    }
}
