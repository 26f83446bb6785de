// Stand-in for Minecraft's net.minecraft.nbt.ByteTag (host type, not rebuilt).
package net.minecraft.nbt;

public class ByteTag extends net.minecraft.nbt.NumericTag {
    private final byte data;

    ByteTag(byte data) {
        this.data = data;
    }

    /** valueOf */
    public static ByteTag m_128266_(byte data) {
        // Always allocates a new tag, whereas the game returns cached shared instances for every
        // byte value.
        return new ByteTag(data);
    }

    @Override
    public byte m_7060_() {
        return TAG_BYTE;
    }

    @Override
    public ByteTag m_6426_() {
        return this;
    }

    @Override
    public void write(java.io.DataOutput out) throws java.io.IOException {
        out.writeByte(data);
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
        return (short) data;
    }

    @Override
    public byte m_7063_() {
        return data;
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
        return data + "b";
    }
}
