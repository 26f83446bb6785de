// Stand-in for Minecraft's net.minecraft.resources.ResourceKey (host type, not rebuilt).
package net.minecraft.resources;

public class ResourceKey<T> {
    private static final java.util.Map<String, ResourceKey<?>> VALUES = new java.util.concurrent.ConcurrentHashMap<>();

    private final net.minecraft.resources.ResourceLocation registryName;
    private final net.minecraft.resources.ResourceLocation location;

    private ResourceKey(net.minecraft.resources.ResourceLocation registryName, net.minecraft.resources.ResourceLocation location) {
        this.registryName = registryName;
        this.location = location;
    }

    @SuppressWarnings("unchecked")
    private static <T> ResourceKey<T> intern(net.minecraft.resources.ResourceLocation registryName, net.minecraft.resources.ResourceLocation location) {
        // Keys stay in this map for good, unlike Minecraft, whose intern map holds its keys only
        // weakly.
        return (ResourceKey<T>) VALUES.computeIfAbsent(registryName + ":" + location, k -> new ResourceKey<>(registryName, location));
    }

    /** create(registry key, location) */
    public static <T> ResourceKey<T> m_135785_(ResourceKey<? extends net.minecraft.core.Registry<T>> registry, net.minecraft.resources.ResourceLocation location) {
        return intern(registry.location, location);
    }

    /** createRegistryKey */
    public static <T> ResourceKey<net.minecraft.core.Registry<T>> m_135788_(net.minecraft.resources.ResourceLocation location) {
        return intern(net.minecraft.core.registries.Registries.ROOT_REGISTRY_NAME, location);
    }

    /** location */
    public net.minecraft.resources.ResourceLocation m_135782_() {
        return location;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ResourceKey)) return false;
        ResourceKey<?> k = (ResourceKey<?>) o;
        return registryName.equals(k.registryName) && location.equals(k.location);
    }

    @Override
    public int hashCode() {
        return 31 * registryName.hashCode() + location.hashCode();
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registryName + " / " + location + "]";
    }
}
