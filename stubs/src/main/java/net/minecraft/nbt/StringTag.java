// Stand-in for Minecraft's net.minecraft.nbt.StringTag (host type, not rebuilt).
package net.minecraft.nbt;

public class StringTag implements net.minecraft.nbt.Tag {
}
