// Stand-in for Minecraft's net.minecraft.nbt.CompoundTag (host type, not rebuilt).
package net.minecraft.nbt;

public class CompoundTag implements net.minecraft.nbt.Tag {
}
