// Stand-in for Minecraft's net.minecraft.nbt.ListTag (host type, not rebuilt).
package net.minecraft.nbt;

public class ListTag extends net.minecraft.nbt.CollectionTag<net.minecraft.nbt.Tag> {
    private final java.util.List<net.minecraft.nbt.Tag> list = new java.util.ArrayList<>();
    private byte type = TAG_END;

    public ListTag() {
    }

    @Override
    public byte m_7060_() {
        return TAG_LIST;
    }

    @Override
    public byte m_7264_() {
        return type;
    }

    @Override
    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        copy.type = type;
        for (net.minecraft.nbt.Tag t : list) copy.list.add(t.m_6426_());
        return copy;
    }

    @Override
    public void write(java.io.DataOutput out) throws java.io.IOException {
        out.writeByte(list.isEmpty() ? TAG_END : type);
        out.writeInt(list.size());
        for (net.minecraft.nbt.Tag t : list) t.write(out);
    }

    private boolean accepts(net.minecraft.nbt.Tag tag) {
        if (tag.m_7060_() == TAG_END) return false;
        if (type == TAG_END || list.isEmpty()) {
            type = tag.m_7060_();
            return true;
        }
        return type == tag.m_7060_();
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public net.minecraft.nbt.Tag get(int index) {
        return list.get(index);
    }

    @Override
    public net.minecraft.nbt.Tag set(int index, net.minecraft.nbt.Tag tag) {
        net.minecraft.nbt.Tag old = list.get(index);
        // Replacing the only element clears the type, so set can change this list's element type;
        // the game keeps the type and throws on a tag of another type.
        if (list.size() == 1) type = TAG_END;
        if (!accepts(tag)) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.m_7060_() + " to list of " + type);
        }
        list.set(index, tag);
        return old;
    }

    @Override
    public void add(int index, net.minecraft.nbt.Tag tag) {
        if (!accepts(tag)) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.m_7060_() + " to list of " + type);
        }
        list.add(index, tag);
    }

    @Override
    public net.minecraft.nbt.Tag remove(int index) {
        // The type is left as it was, so m_7264_ on a list emptied this way still reports the old
        // type; the game resets it to TAG_END once the list is empty.
        return list.remove(index);
    }

    @Override
    public boolean isEmpty() {
        return list.isEmpty();
    }

    /** getCompound */
    public net.minecraft.nbt.CompoundTag m_128728_(int index) {
        if (index >= 0 && index < list.size() && list.get(index) instanceof net.minecraft.nbt.CompoundTag c) return c;
        return new net.minecraft.nbt.CompoundTag();
    }

    /** getString */
    public String m_128778_(int index) {
        if (index < 0 || index >= list.size()) return "";
        net.minecraft.nbt.Tag t = list.get(index);
        return t.m_7060_() == TAG_STRING ? t.m_7916_() : t.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ListTag && ((ListTag) o).list.equals(list);
    }

    @Override
    public int hashCode() {
        return list.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) sb.append(',');
            sb.append(list.get(i));
        }
        return sb.append(']').toString();
    }
}
