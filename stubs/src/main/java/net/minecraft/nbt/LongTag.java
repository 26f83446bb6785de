// Stand-in for Minecraft's net.minecraft.nbt.LongTag (host type, not rebuilt).
package net.minecraft.nbt;

public class LongTag extends net.minecraft.nbt.NumericTag {
}
