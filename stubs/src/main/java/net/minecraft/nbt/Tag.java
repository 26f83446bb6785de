// Stand-in for Minecraft's net.minecraft.nbt.Tag (host type, not rebuilt).
package net.minecraft.nbt;

public interface Tag {
}
