// Stand-in for Minecraft's net.minecraft.world.entity.OwnableEntity (host type, not rebuilt).
package net.minecraft.world.entity;

public interface OwnableEntity {
}
