// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistry (host type, not rebuilt).
package net.minecraftforge.registries;

/**
 * A view of the vanilla registry with the same key (BuiltInRegistries.registry(key)): one map of
 * ids to values, read and written through either side.
 */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final net.minecraft.resources.ResourceKey<net.minecraft.core.Registry<V>> key;

    ForgeRegistry(net.minecraft.resources.ResourceKey<net.minecraft.core.Registry<V>> key) {
        this.key = key;
    }

    private net.minecraft.core.Registry<V> vanilla() {
        return net.minecraft.core.registries.BuiltInRegistries.registry(this.key);
    }

    @Override
    public net.minecraft.resources.ResourceKey<net.minecraft.core.Registry<V>> getRegistryKey() {
        return this.key;
    }

    @Override
    public net.minecraft.resources.ResourceLocation getRegistryName() {
        return this.key.m_135782_();
    }

    @Override
    public void register(String key, V value) {
        this.register(new net.minecraft.resources.ResourceLocation(net.minecraftforge.fml.ModLoadingContext.get().getActiveNamespace(), key), value);
    }

    @Override
    public void register(net.minecraft.resources.ResourceLocation key, V value) {
        // Writes straight into the vanilla registry at any time and makes no check of its own.
        // Forge's ForgeRegistry throws if a value is added after the registry is locked.
        net.minecraft.core.Registry.register(this.vanilla(), key, value);
    }

    @Override
    public boolean containsKey(net.minecraft.resources.ResourceLocation key) {
        return this.vanilla().m_7804_(key);
    }

    @Override
    public boolean containsValue(V value) {
        return this.vanilla().m_7981_(value) != null;
    }

    @Override
    public boolean isEmpty() {
        return this.vanilla().m_6566_().isEmpty();
    }

    @Override
    public V getValue(net.minecraft.resources.ResourceLocation key) {
        return this.vanilla().m_7745_(key);
    }

    @Override
    public net.minecraft.resources.ResourceLocation getKey(V value) {
        return this.vanilla().m_7981_(value);
    }

    @Override
    public java.util.Optional<net.minecraft.resources.ResourceKey<V>> getResourceKey(V value) {
        return this.vanilla().m_7854_(value);
    }

    @Override
    public java.util.Set<net.minecraft.resources.ResourceLocation> getKeys() {
        return java.util.Collections.unmodifiableSet(this.vanilla().m_6566_());
    }

    @Override
    public java.util.Collection<V> getValues() {
        // The values are copied when this is called, so anything registered later is missing from
        // the result; Forge answers a live unmodifiable view instead.
        java.util.List<V> values = new java.util.ArrayList<>();
        this.vanilla().forEach(values::add);
        return java.util.Collections.unmodifiableList(values);
    }

    @Override
    public java.util.Set<java.util.Map.Entry<net.minecraft.resources.ResourceKey<V>, V>> getEntries() {
        return java.util.Collections.unmodifiableSet(this.vanilla().m_6579_());
    }

    @Override
    public java.util.Iterator<V> iterator() {
        return this.getValues().iterator();
    }

    @Override
    public String toString() {
        return "Registry[" + this.key.m_135782_() + "]";
    }
}
