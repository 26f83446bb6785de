// Stand-in for Minecraft's net.minecraft.nbt.ByteArrayTag (host type, not rebuilt).
package net.minecraft.nbt;

/**
 * Behaves like the public class except for its text form, and it takes no tag visitor.
 */
public class ByteArrayTag extends net.minecraft.nbt.CollectionTag<net.minecraft.nbt.ByteTag> {
    private byte[] data;

    public ByteArrayTag(byte[] data) {
        this.data = data;
    }

    /** getAsByteArray */
    public byte[] m_128227_() {
        return data;
    }

    @Override
    public byte m_7060_() {
        return TAG_BYTE_ARRAY;
    }

    @Override
    public byte m_7264_() {
        return TAG_BYTE;
    }

    @Override
    public ByteArrayTag m_6426_() {
        return new ByteArrayTag(data.clone());
    }

    @Override
    public void write(java.io.DataOutput out) throws java.io.IOException {
        out.writeInt(data.length);
        out.write(data);
    }

    @Override
    public int size() {
        return data.length;
    }

    @Override
    public net.minecraft.nbt.ByteTag get(int index) {
        return net.minecraft.nbt.ByteTag.m_128266_(data[index]);
    }

    @Override
    public net.minecraft.nbt.ByteTag set(int index, net.minecraft.nbt.ByteTag tag) {
        byte old = data[index];
        data[index] = tag.m_7063_();
        return net.minecraft.nbt.ByteTag.m_128266_(old);
    }

    @Override
    public void add(int index, net.minecraft.nbt.ByteTag tag) {
        byte[] n = new byte[data.length + 1];
        System.arraycopy(data, 0, n, 0, index);
        n[index] = tag.m_7063_();
        System.arraycopy(data, index, n, index + 1, data.length - index);
        data = n;
    }

    @Override
    public net.minecraft.nbt.ByteTag remove(int index) {
        byte old = data[index];
        byte[] n = new byte[data.length - 1];
        System.arraycopy(data, 0, n, 0, index);
        System.arraycopy(data, index + 1, n, index, data.length - index - 1);
        data = n;
        return net.minecraft.nbt.ByteTag.m_128266_(old);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ByteArrayTag && java.util.Arrays.equals(((ByteArrayTag) o).data, data);
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        // Elements print without the B suffix that the game's text form gives each one, so this
        // prints [B;1,2] where the game prints [B;1B,2B].
        StringBuilder sb = new StringBuilder("[B;");
        for (int i = 0; i < data.length; i++) {
            if (i > 0) sb.append(',');
            sb.append(data[i]);
        }
        return sb.append(']').toString();
    }
}
