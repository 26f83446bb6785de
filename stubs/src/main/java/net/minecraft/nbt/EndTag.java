// Stand-in for Minecraft's net.minecraft.nbt.EndTag (host type, not rebuilt).
package net.minecraft.nbt;

public class EndTag implements net.minecraft.nbt.Tag {
    public static final EndTag INSTANCE = new EndTag();

    private EndTag() {
    }

    @Override
    public byte m_7060_() {
        return TAG_END;
    }

    @Override
    public EndTag m_6426_() {
        return this;
    }

    @Override
    public String m_7916_() {
        return "END";
    }

    @Override
    public void write(java.io.DataOutput out) {
    }

    @Override
    public String toString() {
        return "END";
    }
}
