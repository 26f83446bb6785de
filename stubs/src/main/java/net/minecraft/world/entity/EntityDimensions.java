// Stand-in for Minecraft's net.minecraft.world.entity.EntityDimensions (host type, not rebuilt).
package net.minecraft.world.entity;

public class EntityDimensions {
}
