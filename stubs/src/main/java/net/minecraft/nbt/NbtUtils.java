// Stand-in for Minecraft's net.minecraft.nbt.NbtUtils (host type, not rebuilt).
package net.minecraft.nbt;

public class NbtUtils {
    /** createUUID */
    public static net.minecraft.nbt.IntArrayTag m_129226_(java.util.UUID uuid) {
        long most = uuid.getMostSignificantBits();
        long least = uuid.getLeastSignificantBits();
        return new net.minecraft.nbt.IntArrayTag(new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    /** loadUUID */
    public static java.util.UUID m_129233_(net.minecraft.nbt.Tag tag) {
        // Null gives IllegalArgumentException here; the game's version dereferences the tag first
        // and throws NullPointerException.
        if (!(tag instanceof net.minecraft.nbt.IntArrayTag a) || a.m_128648_().length != 4) {
            throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + (tag == null ? "nothing" : tag.toString()));
        }
        int[] v = a.m_128648_();
        return new java.util.UUID((long) v[0] << 32 | v[1] & 0xFFFFFFFFL, (long) v[2] << 32 | v[3] & 0xFFFFFFFFL);
    }
}
