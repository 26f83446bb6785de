// Stand-in for Minecraft's net.minecraft.world.entity.EntityType (host type, not rebuilt).
package net.minecraft.world.entity;

public class EntityType<T extends net.minecraft.world.entity.Entity> {
    public static class Builder<T extends net.minecraft.world.entity.Entity> {
    }
}
