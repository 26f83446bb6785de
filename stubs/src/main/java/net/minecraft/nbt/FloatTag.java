// Stand-in for Minecraft's net.minecraft.nbt.FloatTag (host type, not rebuilt).
package net.minecraft.nbt;

public class FloatTag extends net.minecraft.nbt.NumericTag {
    private final float data;

    FloatTag(float data) {
        this.data = data;
    }

    /** valueOf */
    public static FloatTag m_128566_(float data) {
        return new FloatTag(data);
    }

    @Override
    public byte m_7060_() {
        return TAG_FLOAT;
    }

    @Override
    public FloatTag m_6426_() {
        return this;
    }

    @Override
    public void write(java.io.DataOutput out) throws java.io.IOException {
        out.writeFloat(data);
    }

    @Override
    public long m_7046_() {
        return (long) Math.floor(data);
    }

    @Override
    public int m_7047_() {
        return (int) Math.floor(data);
    }

    /**
     * Short and byte conversions here truncate toward zero, so -1.5 gives -1; the game floors
     * first and gives -2.
     */
    @Override
    public short m_7053_() {
        return (short) data;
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
        return data + "f";
    }
}
