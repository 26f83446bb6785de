// Stand-in for Minecraft's net.minecraft.nbt.ListTag (host type, not rebuilt).
package net.minecraft.nbt;

public class ListTag extends net.minecraft.nbt.CollectionTag<net.minecraft.nbt.Tag> {
}
