// Stand-in for Forge's net.minecraftforge.registries.IForgeRegistry (host type, not rebuilt).
package net.minecraftforge.registries;

/**
 * Declares only part of Forge's interface: tags, codecs, holders and default keys are absent here.
 */
public interface IForgeRegistry<V> extends Iterable<V> {
    net.minecraft.resources.ResourceKey<net.minecraft.core.Registry<V>> getRegistryKey();

    net.minecraft.resources.ResourceLocation getRegistryName();

    void register(String key, V value);

    void register(net.minecraft.resources.ResourceLocation key, V value);

    boolean containsKey(net.minecraft.resources.ResourceLocation key);

    boolean containsValue(V value);

    boolean isEmpty();

    @javax.annotation.Nullable
    V getValue(net.minecraft.resources.ResourceLocation key);

    @javax.annotation.Nullable
    net.minecraft.resources.ResourceLocation getKey(V value);

    java.util.Optional<net.minecraft.resources.ResourceKey<V>> getResourceKey(V value);

    java.util.Set<net.minecraft.resources.ResourceLocation> getKeys();

    java.util.Collection<V> getValues();

    java.util.Set<java.util.Map.Entry<net.minecraft.resources.ResourceKey<V>, V>> getEntries();
}
