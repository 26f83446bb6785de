// Stand-in for Minecraft's net.minecraft.world.entity.MobSpawnType (host type, not rebuilt).
package net.minecraft.world.entity;

public enum MobSpawnType {
    ;
}
