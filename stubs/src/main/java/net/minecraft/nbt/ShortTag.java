// Stand-in for Minecraft's net.minecraft.nbt.ShortTag (host type, not rebuilt).
package net.minecraft.nbt;

public class ShortTag extends net.minecraft.nbt.NumericTag {
    private final short data;

    ShortTag(short data) {
        this.data = data;
    }

    /** valueOf */
    public static ShortTag valueOf(short data) {
        // This stub always allocates. Minecraft hands out cached shared instances for -128 to
        // 1024.
        return new ShortTag(data);
    }

    @Override
    public byte m_7060_() {
        return TAG_SHORT;
    }

    @Override
    public ShortTag m_6426_() {
        return this;
    }

    @Override
    public void write(java.io.DataOutput out) throws java.io.IOException {
        out.writeShort(data);
    }

    @Override
    public long m_7046_() {
        return (long) data;
    }

    @Override
    public int m_7047_() {
        return (int) data;
    }

    @Override
    public short m_7053_() {
        return data;
    }

    @Override
    public byte m_7063_() {
        return (byte) data;
    }

    @Override
    public double m_7061_() {
        return data;
    }

    @Override
    public float m_7057_() {
        return data;
    }

    @Override
    public Number m_8103_() {
        return data;
    }

    @Override
    public String toString() {
        return data + "s";
    }
}
