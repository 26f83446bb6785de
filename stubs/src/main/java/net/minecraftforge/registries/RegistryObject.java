// Stand-in for Forge's net.minecraftforge.registries.RegistryObject (host type, not rebuilt).
package net.minecraftforge.registries;

/**
 * A named entry of a registry; filled from the registry when the host fires registration for it
 * (RegisterEvent). get() before that fails, as in Forge.
 */
public final class RegistryObject<T> implements java.util.function.Supplier<T> {
    private final net.minecraft.resources.ResourceLocation name;
    private final net.minecraft.resources.ResourceKey<? extends net.minecraft.core.Registry<?>> registryKey;
    @javax.annotation.Nullable
    private T value;

    private RegistryObject(net.minecraft.resources.ResourceLocation name, net.minecraft.resources.ResourceKey<? extends net.minecraft.core.Registry<?>> registryKey) {
        this.name = name;
        this.registryKey = registryKey;
        // Forge refreshes every RegistryObject after registration; this stub reads only here and
        // from DeferredRegister, so an object no DeferredRegister holds keeps the value read now.
        this.updateReference();
    }

    public static <T, U extends T> RegistryObject<U> create(net.minecraft.resources.ResourceLocation name, IForgeRegistry<T> registry) {
        return new RegistryObject<>(name, registry.getRegistryKey());
    }

    public static <T, U extends T> RegistryObject<U> create(net.minecraft.resources.ResourceLocation name, net.minecraft.resources.ResourceKey<? extends net.minecraft.core.Registry<T>> registryKey, String modid) {
        return new RegistryObject<>(name, registryKey);
    }

    /** Reads the value back from the registry (after its RegisterEvent). */
    @SuppressWarnings("unchecked")
    void updateReference() {
        net.minecraft.core.Registry<Object> registry = net.minecraft.core.registries.BuiltInRegistries.registry((net.minecraft.resources.ResourceKey<? extends net.minecraft.core.Registry<Object>>) (Object) this.registryKey);
        this.value = (T) registry.m_7745_(this.name);
    }

    @Override
    public T get() {
        T ret = this.value;
        java.util.Objects.requireNonNull(ret, () -> "Registry Object not present: " + this.name);
        return ret;
    }

    public net.minecraft.resources.ResourceLocation getId() {
        return this.name;
    }

    @SuppressWarnings("unchecked")
    public net.minecraft.resources.ResourceKey<T> getKey() {
        return net.minecraft.resources.ResourceKey.m_135785_((net.minecraft.resources.ResourceKey<? extends net.minecraft.core.Registry<T>>) this.registryKey, this.name);
    }

    public boolean isPresent() {
        return this.value != null;
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || obj instanceof RegistryObject<?> other && this.name.equals(other.name) && this.registryKey.equals(other.registryKey);
    }

    @Override
    public int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public String toString() {
        return "RegistryObject[" + this.name + "]";
    }
}
