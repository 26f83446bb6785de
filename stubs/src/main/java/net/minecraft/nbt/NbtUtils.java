// Stand-in for Minecraft's net.minecraft.nbt.NbtUtils (host type, not rebuilt).
package net.minecraft.nbt;

public class NbtUtils {
}
