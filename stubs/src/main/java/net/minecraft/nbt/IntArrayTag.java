// Stand-in for Minecraft's net.minecraft.nbt.IntArrayTag (host type, not rebuilt).
package net.minecraft.nbt;

public class IntArrayTag extends net.minecraft.nbt.CollectionTag<net.minecraft.nbt.IntTag> {
    private int[] data;

    public IntArrayTag(int[] data) {
        this.data = data;
    }

    /** getAsIntArray */
    public int[] m_128648_() {
        return data;
    }

    @Override
    public byte m_7060_() {
        return TAG_INT_ARRAY;
    }

    @Override
    public byte m_7264_() {
        return TAG_INT;
    }

    @Override
    public IntArrayTag m_6426_() {
        return new IntArrayTag(data.clone());
    }

    @Override
    public void write(java.io.DataOutput out) throws java.io.IOException {
        out.writeInt(data.length);
        for (int v : data) out.writeInt(v);
    }

    @Override
    public int size() {
        return data.length;
    }

    @Override
    public net.minecraft.nbt.IntTag get(int index) {
        return net.minecraft.nbt.IntTag.m_128679_(data[index]);
    }

    @Override
    public net.minecraft.nbt.IntTag set(int index, net.minecraft.nbt.IntTag tag) {
        int old = data[index];
        data[index] = tag.m_7047_();
        return net.minecraft.nbt.IntTag.m_128679_(old);
    }

    @Override
    public void add(int index, net.minecraft.nbt.IntTag tag) {
        int[] n = new int[data.length + 1];
        System.arraycopy(data, 0, n, 0, index);
        n[index] = tag.m_7047_();
        System.arraycopy(data, index, n, index + 1, data.length - index);
        data = n;
    }

    @Override
    public net.minecraft.nbt.IntTag remove(int index) {
        int old = data[index];
        int[] n = new int[data.length - 1];
        System.arraycopy(data, 0, n, 0, index);
        System.arraycopy(data, index + 1, n, index, data.length - index - 1);
        data = n;
        return net.minecraft.nbt.IntTag.m_128679_(old);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IntArrayTag && java.util.Arrays.equals(((IntArrayTag) o).data, data);
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[I;");
        for (int i = 0; i < data.length; i++) {
            if (i > 0) sb.append(',');
            sb.append(data[i]);
        }
        return sb.append(']').toString();
    }
}
