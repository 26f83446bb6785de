// Stand-in for Minecraft's net.minecraft.world.entity.item.FallingBlockEntity (host type, not rebuilt).
package net.minecraft.world.entity.item;

public class FallingBlockEntity extends net.minecraft.world.entity.Entity {
}
