// Stand-in for Minecraft's net.minecraft.nbt.CompoundTag (host type, not rebuilt).
package net.minecraft.nbt;

/**
 * Keeps named tags in insertion order, while the game's class uses a hash map, so the order of
 * written bytes and of the text form can differ from the game. It also lacks several of the public
 * class's accessors, such as those for byte and long arrays.
 */
public class CompoundTag implements net.minecraft.nbt.Tag {
    private final java.util.Map<String, net.minecraft.nbt.Tag> tags;

    public CompoundTag() {
        this.tags = new java.util.LinkedHashMap<>();
    }

    @Override
    public byte m_7060_() {
        return TAG_COMPOUND;
    }

    /** copy */
    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        for (java.util.Map.Entry<String, net.minecraft.nbt.Tag> e : tags.entrySet()) copy.tags.put(e.getKey(), e.getValue().m_6426_());
        return copy;
    }

    @Override
    public String m_7916_() {
        return toString();
    }

    @Override
    public void write(java.io.DataOutput out) throws java.io.IOException {
        for (java.util.Map.Entry<String, net.minecraft.nbt.Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().m_7060_());
            if (e.getValue().m_7060_() != TAG_END) {
                out.writeUTF(e.getKey());
                e.getValue().write(out);
            }
        }
        out.writeByte(TAG_END);
    }

    /** getAllKeys */
    public java.util.Set<String> m_128431_() {
        return tags.keySet();
    }

    /** isEmpty */
    public boolean m_128456_() {
        return tags.isEmpty();
    }

    /** put */
    @javax.annotation.Nullable
    public net.minecraft.nbt.Tag m_128365_(String key, net.minecraft.nbt.Tag value) {
        return tags.put(key, java.util.Objects.requireNonNull(value));
    }

    /** putByte */
    public void m_128344_(String key, byte value) {
        tags.put(key, net.minecraft.nbt.ByteTag.m_128266_(value));
    }

    /** putShort */
    public void m_128376_(String key, short value) {
        tags.put(key, net.minecraft.nbt.ShortTag.valueOf(value));
    }

    /** putInt */
    public void m_128405_(String key, int value) {
        tags.put(key, net.minecraft.nbt.IntTag.m_128679_(value));
    }

    public void putInt(String key, int value) {
        m_128405_(key, value);
    }

    /** putLong */
    public void m_128356_(String key, long value) {
        tags.put(key, net.minecraft.nbt.LongTag.m_128882_(value));
    }

    public void putLong(String key, long value) {
        m_128356_(key, value);
    }

    /** putFloat */
    public void m_128350_(String key, float value) {
        tags.put(key, net.minecraft.nbt.FloatTag.m_128566_(value));
    }

    /** putDouble */
    public void m_128347_(String key, double value) {
        tags.put(key, net.minecraft.nbt.DoubleTag.m_128500_(value));
    }

    /** putString */
    public void m_128359_(String key, String value) {
        tags.put(key, net.minecraft.nbt.StringTag.m_129297_(value));
    }

    /** putBoolean */
    public void m_128379_(String key, boolean value) {
        tags.put(key, net.minecraft.nbt.ByteTag.m_128266_((byte) (value ? 1 : 0)));
    }

    /** putIntArray */
    public void m_128385_(String key, int[] value) {
        tags.put(key, new net.minecraft.nbt.IntArrayTag(value));
    }

    /** putUUID */
    public void m_128362_(String key, java.util.UUID value) {
        tags.put(key, net.minecraft.nbt.NbtUtils.m_129226_(value));
    }

    /** hasUUID */
    public boolean m_128403_(String key) {
        net.minecraft.nbt.Tag t = tags.get(key);
        return t instanceof net.minecraft.nbt.IntArrayTag a && a.m_128648_().length == 4;
    }

    /** getUUID */
    public java.util.UUID m_128342_(String key) {
        return net.minecraft.nbt.NbtUtils.m_129233_(tags.get(key));
    }

    /** get */
    @javax.annotation.Nullable
    public net.minecraft.nbt.Tag m_128423_(String key) {
        return tags.get(key);
    }

    /** getTagType */
    public byte m_128435_(String key) {
        net.minecraft.nbt.Tag t = tags.get(key);
        return t == null ? TAG_END : t.m_7060_();
    }

    /** contains */
    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    /** contains(key, type) */
    public boolean m_128425_(String key, int type) {
        int actual = m_128435_(key);
        if (actual == type) return true;
        if (type != TAG_ANY_NUMERIC) return false;
        return actual >= TAG_BYTE && actual <= TAG_DOUBLE;
    }

    private net.minecraft.nbt.NumericTag numeric(String key) {
        net.minecraft.nbt.Tag t = tags.get(key);
        return t instanceof net.minecraft.nbt.NumericTag n ? n : null;
    }

    /** getByte */
    public byte m_128445_(String key) {
        net.minecraft.nbt.NumericTag n = numeric(key);
        return n == null ? 0 : n.m_7063_();
    }

    /** getShort */
    public short m_128448_(String key) {
        net.minecraft.nbt.NumericTag n = numeric(key);
        return n == null ? 0 : n.m_7053_();
    }

    /** getInt */
    public int m_128451_(String key) {
        net.minecraft.nbt.NumericTag n = numeric(key);
        return n == null ? 0 : n.m_7047_();
    }

    public int getInt(String key) {
        return m_128451_(key);
    }

    /** getLong */
    public long m_128454_(String key) {
        net.minecraft.nbt.NumericTag n = numeric(key);
        return n == null ? 0L : n.m_7046_();
    }

    public long getLong(String key) {
        return m_128454_(key);
    }

    /** getFloat */
    public float m_128457_(String key) {
        net.minecraft.nbt.NumericTag n = numeric(key);
        return n == null ? 0.0F : n.m_7057_();
    }

    /** getDouble */
    public double m_128459_(String key) {
        net.minecraft.nbt.NumericTag n = numeric(key);
        return n == null ? 0.0D : n.m_7061_();
    }

    /** getString */
    public String m_128461_(String key) {
        net.minecraft.nbt.Tag t = tags.get(key);
        return t != null && t.m_7060_() == TAG_STRING ? t.m_7916_() : "";
    }

    public String getString(String key) {
        return m_128461_(key);
    }

    /** getIntArray */
    public int[] m_128465_(String key) {
        net.minecraft.nbt.Tag t = tags.get(key);
        return t instanceof net.minecraft.nbt.IntArrayTag a ? a.m_128648_() : new int[0];
    }

    /** getCompound */
    public CompoundTag m_128469_(String key) {
        net.minecraft.nbt.Tag t = tags.get(key);
        return t instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** getList */
    public net.minecraft.nbt.ListTag m_128437_(String key, int type) {
        net.minecraft.nbt.Tag t = tags.get(key);
        if (t instanceof net.minecraft.nbt.ListTag l && (l.isEmpty() || l.m_7264_() == type)) return l;
        return new net.minecraft.nbt.ListTag();
    }

    /** getBoolean */
    public boolean m_128471_(String key) {
        return m_128445_(key) != 0;
    }

    /** remove */
    public void m_128473_(String key) {
        tags.remove(key);
    }

    /** merge */
    public CompoundTag m_128391_(CompoundTag other) {
        for (java.util.Map.Entry<String, net.minecraft.nbt.Tag> e : other.tags.entrySet()) {
            net.minecraft.nbt.Tag v = e.getValue();
            if (v instanceof CompoundTag oc && tags.get(e.getKey()) instanceof CompoundTag mine) {
                mine.m_128391_(oc);
            } else {
                tags.put(e.getKey(), v.m_6426_());
            }
        }
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag && ((CompoundTag) o).tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        // Entries print in map order, whereas the game's text form sorts the keys first.
        for (java.util.Map.Entry<String, net.minecraft.nbt.Tag> e : tags.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            String k = e.getKey();
            // Keys that need quoting always get double quotes here. The game's text form uses
            // single quotes when the first quote character inside the key is a double quote.
            sb.append(k.matches("[A-Za-z0-9._+-]+") ? k : "\"" + k.replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
            sb.append(':').append(e.getValue());
        }
        return sb.append('}').toString();
    }
}
