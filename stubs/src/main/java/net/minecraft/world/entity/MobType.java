// Stand-in for Minecraft's net.minecraft.world.entity.MobType (host type, not rebuilt).
package net.minecraft.world.entity;

public enum MobType {
    UNDEFINED,
    UNDEAD,
    ARTHROPOD,
    ILLAGER,
    WATER;

    public static final MobType f_21640_ = UNDEFINED;
}
