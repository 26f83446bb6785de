// Stand-in for Minecraft's net.minecraft.world.entity.MobCategory (host type, not rebuilt).
package net.minecraft.world.entity;

public enum MobCategory {
    ;
}
