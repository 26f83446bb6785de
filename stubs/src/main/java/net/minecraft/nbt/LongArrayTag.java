// Stand-in for Minecraft's net.minecraft.nbt.LongArrayTag (host type, not rebuilt).
package net.minecraft.nbt;

public class LongArrayTag extends net.minecraft.nbt.CollectionTag<net.minecraft.nbt.LongTag> {
    private long[] data;

    public LongArrayTag(long[] data) {
        this.data = data;
    }

    /** getAsLongArray */
    public long[] m_128851_() {
        return data;
    }

    @Override
    public byte m_7060_() {
        return TAG_LONG_ARRAY;
    }

    @Override
    public byte m_7264_() {
        return TAG_LONG;
    }

    @Override
    public LongArrayTag m_6426_() {
        return new LongArrayTag(data.clone());
    }

    @Override
    public void write(java.io.DataOutput out) throws java.io.IOException {
        out.writeInt(data.length);
        for (long v : data) out.writeLong(v);
    }

    @Override
    public int size() {
        return data.length;
    }

    @Override
    public net.minecraft.nbt.LongTag get(int index) {
        return net.minecraft.nbt.LongTag.m_128882_(data[index]);
    }

    @Override
    public net.minecraft.nbt.LongTag set(int index, net.minecraft.nbt.LongTag tag) {
        long old = data[index];
        data[index] = tag.m_7046_();
        return net.minecraft.nbt.LongTag.m_128882_(old);
    }

    @Override
    public void add(int index, net.minecraft.nbt.LongTag tag) {
        long[] n = new long[data.length + 1];
        System.arraycopy(data, 0, n, 0, index);
        n[index] = tag.m_7046_();
        System.arraycopy(data, index, n, index + 1, data.length - index);
        data = n;
    }

    @Override
    public net.minecraft.nbt.LongTag remove(int index) {
        long old = data[index];
        long[] n = new long[data.length - 1];
        System.arraycopy(data, 0, n, 0, index);
        System.arraycopy(data, index + 1, n, index, data.length - index - 1);
        data = n;
        return net.minecraft.nbt.LongTag.m_128882_(old);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LongArrayTag && java.util.Arrays.equals(((LongArrayTag) o).data, data);
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[L;");
        for (int i = 0; i < data.length; i++) {
            if (i > 0) sb.append(',');
            sb.append(data[i]);
        }
        return sb.append(']').toString();
    }
}
