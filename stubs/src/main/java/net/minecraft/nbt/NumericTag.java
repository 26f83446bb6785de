// Stand-in for Minecraft's net.minecraft.nbt.NumericTag (host type, not rebuilt).
package net.minecraft.nbt;

public abstract class NumericTag implements net.minecraft.nbt.Tag {
    /** getAsLong */
    public abstract long m_7046_();

    /** getAsInt */
    public abstract int m_7047_();

    /** getAsShort */
    public abstract short m_7053_();

    /** getAsByte */
    public abstract byte m_7063_();

    /** getAsDouble */
    public abstract double m_7061_();

    /** getAsFloat */
    public abstract float m_7057_();

    /** getAsNumber */
    public abstract Number m_8103_();

    /**
     * Gives the bare number, such as 1.5; the game appends the type suffix where the tag has one,
     * giving 1.5d.
     */
    @Override
    public String m_7916_() {
        return String.valueOf(m_8103_());
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((NumericTag) o).m_8103_().equals(m_8103_());
    }

    @Override
    public int hashCode() {
        return m_8103_().hashCode();
    }
}
