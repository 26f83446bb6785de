// Stand-in for Minecraft's net.minecraft.world.level.block.state.StateHolder (host type, not rebuilt).
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.level.block.state.properties.Property;

public class StateHolder<O, S> {
    protected final O f_61112_;
    private final Map<Property<?>, Comparable<?>> values;
    private final StateDefinition<O, ?> definition;

    protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values, StateDefinition<O, ?> definition) {
        this.f_61112_ = owner;
        this.values = values;
        this.definition = definition;
    }

    public Collection<Property<?>> m_61147_() {
        return this.values.keySet();
    }

    public <T extends Comparable<T>> boolean m_61138_(Property<T> property) {
        return this.values.containsKey(property);
    }

    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> v = this.values.get(property);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this.f_61112_);
        return property.m_61709_().cast(v);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>, V extends T> S m_61124_(Property<T> property, V value) {
        Comparable<?> old = this.values.get(property);
        if (old == null) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + this.f_61112_);
        if (old.equals(value)) return (S) this;
        if (!property.m_6908_().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + this.f_61112_ + ", it is not an allowed value");
        // Minecraft looks the new state up in a precomputed neighbour table; this stub copies the
        // value map and asks the definition for the matching state.
        Map<Property<?>, Comparable<?>> next = new LinkedHashMap<>(this.values);
        next.put(property, value);
        return (S) this.definition.stateFor(next);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(String.valueOf(this.f_61112_));
        if (!this.values.isEmpty()) {
            sb.append('[');
            boolean first = true;
            for (Map.Entry<Property<?>, Comparable<?>> e : this.values.entrySet()) {
                if (!first) sb.append(',');
                first = false;
                // Minecraft names each value through its property; this stub lower-cases the
                // value's own toString instead.
                sb.append(e.getKey().m_61708_()).append('=').append(e.getValue().toString().toLowerCase(java.util.Locale.ROOT));
            }
            sb.append(']');
        }
        return sb.toString();
    }
}
