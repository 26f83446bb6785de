// Stand-in for Minecraft's net.minecraft.stats.StatType (host type, not rebuilt).
package net.minecraft.stats;

public class StatType<T> {
    private final String name;
    private final java.util.Map<T, Stat<T>> map = new java.util.IdentityHashMap<>();

    /** host side: a stat type named by its id */
    public StatType(String name) {
        this.name = name;
    }

    /** host side: the id */
    public String getName() {
        return name;
    }

    /** get: the one Stat of this type for the value */
    public synchronized Stat<T> m_12902_(T value) {
        return map.computeIfAbsent(value, v -> new Stat<>(this, v));
    }

    @Override
    public String toString() {
        return "StatType{" + name + "}";
    }
}
