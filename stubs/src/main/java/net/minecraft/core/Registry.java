// Stand-in for Minecraft's net.minecraft.core.Registry (host type, not rebuilt).
package net.minecraft.core;

public interface Registry<T> extends Iterable<T> {
    /** key: the key of this registry in the registry of registries */
    net.minecraft.resources.ResourceKey<? extends Registry<T>> m_123023_();

    /** getKey */
    @javax.annotation.Nullable
    net.minecraft.resources.ResourceLocation m_7981_(T value);

    /** getResourceKey */
    java.util.Optional<net.minecraft.resources.ResourceKey<T>> m_7854_(T value);

    /** getId */
    int m_7447_(@javax.annotation.Nullable T value);

    /** byId */
    @javax.annotation.Nullable
    T m_7942_(int id);

    /** get(ResourceLocation) */
    @javax.annotation.Nullable
    T m_7745_(@javax.annotation.Nullable net.minecraft.resources.ResourceLocation id);

    /** containsKey */
    boolean m_7804_(net.minecraft.resources.ResourceLocation id);

    /** keySet */
    java.util.Set<net.minecraft.resources.ResourceLocation> m_6566_();

    /** entrySet */
    java.util.Set<java.util.Map.Entry<net.minecraft.resources.ResourceKey<T>, T>> m_6579_();

    /** getHolder */
    java.util.Optional<net.minecraft.core.Holder.Reference<T>> m_203636_(net.minecraft.resources.ResourceKey<T> key);

    /** getHolderOrThrow */
    default net.minecraft.core.Holder.Reference<T> m_246971_(net.minecraft.resources.ResourceKey<T> key) {
        return m_203636_(key).orElseThrow(() -> new IllegalStateException("Missing key in " + m_123023_() + ": " + key));
    }

    /** host side: whether the value is bound to the tag (tags are bound by the host, see {@link #bindTag}) */
    boolean isInTag(net.minecraft.tags.TagKey<T> tag, T value);

    /** host side: binds the tag to these values (replaces its former contents) */
    void bindTag(net.minecraft.tags.TagKey<T> tag, java.util.Collection<? extends T> values);

    /** host side: adds a value under the id and returns it */
    <V extends T> V registerValue(net.minecraft.resources.ResourceLocation id, V value);

    /** register(registry, id, value) */
    static <V, T extends V> T register(Registry<V> registry, net.minecraft.resources.ResourceLocation id, T value) {
        return registry.registerValue(id, value);
    }

    /** register(registry, key, value) */
    static <V, T extends V> T register(Registry<V> registry, net.minecraft.resources.ResourceKey<V> key, T value) {
        return registry.registerValue(key.m_135782_(), value);
    }
}
