// Stand-in for Minecraft's net.minecraft.world.level.block.state.StateDefinition (host type, not rebuilt).
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * The states of one owner (a block or a fluid): one canonical state object per combination of
 * property values, made when first asked for, so that states compare by identity as in the game.
 */
public class StateDefinition<O, S extends StateHolder<O, S>> {
    private final O owner;
    private final List<Property<?>> properties;
    private final Factory<O, S> factory;
    private final Map<Map<Property<?>, Comparable<?>>, S> states = new HashMap<>();
    private final S any;

    protected StateDefinition(O owner, List<Property<?>> properties, Factory<O, S> factory) {
        this.owner = owner;
        this.properties = Collections.unmodifiableList(new ArrayList<>(properties));
        this.factory = factory;
        Map<Property<?>, Comparable<?>> first = new LinkedHashMap<>();
        for (Property<?> p : this.properties) {
            first.put(p, p.m_6908_().iterator().next());
        }
        this.any = this.stateFor(first);
    }

    public S m_61090_() {
        return this.any;
    }

    /** Host: the canonical state holding exactly these values. */
    S stateFor(Map<Property<?>, Comparable<?>> values) {
        S s = this.states.get(values);
        if (s == null) {
            Map<Property<?>, Comparable<?>> copy = Collections.unmodifiableMap(new LinkedHashMap<>(values));
            s = this.factory.create(this.owner, copy, this);
            this.states.put(copy, s);
        }
        return s;
    }

    public interface Factory<O, S> {
        S create(O owner, Map<Property<?>, Comparable<?>> values, StateDefinition<O, ?> definition);
    }

    public static class Builder<O, S extends StateHolder<O, S>> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        /**
         * Checks only for a repeated property name; the game's builder also rejects property and
         * value names outside lowercase letters, digits and underscore, and properties with fewer
         * than two values.
         */
        public Builder<O, S> m_61104_(Property<?>... props) {
            for (Property<?> p : props) {
                for (Property<?> q : this.properties) {
                    if (q.m_61708_().equals(p.m_61708_())) throw new IllegalArgumentException(this.owner + " has duplicate property: " + p.m_61708_());
                }
                this.properties.add(p);
            }
            return this;
        }

        public StateDefinition<O, S> create(Factory<O, S> factory) {
            return new StateDefinition<>(this.owner, this.properties, factory);
        }
    }
}
