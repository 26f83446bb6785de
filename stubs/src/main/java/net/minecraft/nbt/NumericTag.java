// Stand-in for Minecraft's net.minecraft.nbt.NumericTag (host type, not rebuilt).
package net.minecraft.nbt;

public abstract class NumericTag implements net.minecraft.nbt.Tag {
}
