// Stand-in for Minecraft's net.minecraft.nbt.CollectionTag (host type, not rebuilt).
package net.minecraft.nbt;

public abstract class CollectionTag<T extends net.minecraft.nbt.Tag> implements net.minecraft.nbt.Tag {
}
