// Stand-in for Minecraft's net.minecraft.world.entity.MobType (host type, not rebuilt).
package net.minecraft.world.entity;

public enum MobType {
    ;
}
