// Stand-in for Minecraft's net.minecraft.nbt.CollectionTag (host type, not rebuilt).
package net.minecraft.nbt;

public abstract class CollectionTag<T extends net.minecraft.nbt.Tag> extends java.util.AbstractList<T> implements net.minecraft.nbt.Tag {
    /** getElementType */
    public abstract byte m_7264_();

    @Override
    public String m_7916_() {
        return toString();
    }
}
