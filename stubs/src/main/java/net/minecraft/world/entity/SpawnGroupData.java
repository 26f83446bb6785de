// Stand-in for Minecraft's net.minecraft.world.entity.SpawnGroupData (host type, not rebuilt).
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
