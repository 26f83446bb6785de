// Stand-in for Minecraft's net.minecraft.stats.Stat (host type, not rebuilt).
package net.minecraft.stats;

/** One statistic: a stat type and the value it counts (an item used, a block mined ...). */
public class Stat<T> {
    /**
     * Not an ObjectiveCriteria, unlike the game's Stat.
     */
    private final StatType<T> type;
    private final T value;

    protected Stat(StatType<T> type, T value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof Stat<?> s && s.type == type && java.util.Objects.equals(s.value, value);
    }

    @Override
    public int hashCode() {
        return 31 * type.hashCode() + java.util.Objects.hashCode(value);
    }

    @Override
    public String toString() {
        return "Stat{" + type.getName() + ":" + value + "}";
    }
}
