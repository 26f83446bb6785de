// Stand-in for Minecraft's net.minecraft.world.entity.EquipmentSlot (host type, not rebuilt).
package net.minecraft.world.entity;

public enum EquipmentSlot {
    ;
}
