// Stand-in for Minecraft's net.minecraft.core.MappedRegistry (host type, not rebuilt).
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/** An id <-> value map with numeric ids in registration order and one Holder.Reference per entry. */
public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byLocation = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();
    private final List<T> byId = new ArrayList<>();
    private final Map<T, Integer> toId = new IdentityHashMap<>();
    private final Map<ResourceKey<T>, Holder.Reference<T>> holders = new HashMap<>();
    private final Map<TagKey<T>, Set<T>> tags = new HashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    @Override
    public ResourceKey<? extends Registry<T>> m_123023_() {
        return key;
    }

    @Override
    public synchronized <V extends T> V registerValue(ResourceLocation id, V value) {
        // There is no frozen check here, so registration is accepted at any time, unlike
        // Minecraft's registry, which throws once it is frozen.
        java.util.Objects.requireNonNull(id, "id");
        java.util.Objects.requireNonNull(value, "value");
        T old = byLocation.get(id);
        if (old != null) {
            if (old == value) return value;
            throw new IllegalStateException("Adding duplicate key '" + id + "' to registry " + key.m_135782_());
        }
        if (byValue.containsKey(value)) {
            throw new IllegalStateException("Adding duplicate value '" + value + "' to registry " + key.m_135782_());
        }
        byLocation.put(id, value);
        byValue.put(value, id);
        toId.put(value, byId.size());
        byId.add(value);
        ResourceKey<T> rk = ResourceKey.m_135785_(key, id);
        holders.put(rk, new Holder.Reference<>(this, rk, value));
        return value;
    }

    @Override
    public synchronized ResourceLocation m_7981_(T value) {
        return byValue.get(value);
    }

    @Override
    public synchronized Optional<ResourceKey<T>> m_7854_(T value) {
        ResourceLocation id = byValue.get(value);
        return id == null ? Optional.empty() : Optional.of(ResourceKey.m_135785_(key, id));
    }

    @Override
    public synchronized int m_7447_(T value) {
        Integer id = value == null ? null : toId.get(value);
        return id == null ? -1 : id;
    }

    @Override
    public synchronized T m_7942_(int id) {
        return id >= 0 && id < byId.size() ? byId.get(id) : null;
    }

    @Override
    public synchronized T m_7745_(ResourceLocation id) {
        return id == null ? null : byLocation.get(id);
    }

    @Override
    public synchronized boolean m_7804_(ResourceLocation id) {
        return byLocation.containsKey(id);
    }

    @Override
    public synchronized Set<ResourceLocation> m_6566_() {
        return java.util.Collections.unmodifiableSet(new java.util.LinkedHashSet<>(byLocation.keySet()));
    }

    @Override
    public synchronized Set<Map.Entry<ResourceKey<T>, T>> m_6579_() {
        Set<Map.Entry<ResourceKey<T>, T>> set = new java.util.LinkedHashSet<>();
        for (Map.Entry<ResourceLocation, T> e : byLocation.entrySet()) {
            set.add(new java.util.AbstractMap.SimpleImmutableEntry<>(ResourceKey.m_135785_(key, e.getKey()), e.getValue()));
        }
        return set;
    }

    @Override
    public synchronized Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> rk) {
        return Optional.ofNullable(holders.get(rk));
    }

    @Override
    public synchronized boolean isInTag(TagKey<T> tag, T value) {
        Set<T> set = tags.get(tag);
        return set != null && set.contains(value);
    }

    @Override
    public synchronized void bindTag(TagKey<T> tag, Collection<? extends T> values) {
        Set<T> set = java.util.Collections.newSetFromMap(new IdentityHashMap<>());
        set.addAll(values);
        tags.put(tag, set);
    }

    @Override
    public synchronized Iterator<T> iterator() {
        // The iterator walks a copy taken at the call, so values registered later are not seen,
        // unlike Minecraft, which walks the live id list.
        return new ArrayList<>(byId).iterator();
    }

    @Override
    public String toString() {
        return "Registry[" + key.m_135782_() + " (" + byId.size() + ")]";
    }
}
