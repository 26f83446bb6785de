// Stand-in for Minecraft's net.minecraft.tags.TagKey (host type, not rebuilt).
package net.minecraft.tags;

public class TagKey<T> {
    private final net.minecraft.resources.ResourceKey<? extends net.minecraft.core.Registry<T>> registry;
    private final net.minecraft.resources.ResourceLocation location;

    private TagKey(net.minecraft.resources.ResourceKey<? extends net.minecraft.core.Registry<T>> registry, net.minecraft.resources.ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    /** create */
    public static <T> TagKey<T> m_203882_(net.minecraft.resources.ResourceKey<? extends net.minecraft.core.Registry<T>> registry, net.minecraft.resources.ResourceLocation location) {
        // Vanilla interns keys, so equal registry and location give one shared instance; this stub
        // makes a new one each call, so compare with equals, not ==.
        return new TagKey<>(registry, location);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TagKey)) return false;
        TagKey<?> t = (TagKey<?>) o;
        return registry.equals(t.registry) && location.equals(t.location);
    }

    @Override
    public int hashCode() {
        return 31 * registry.hashCode() + location.hashCode();
    }

    @Override
    public String toString() {
        return "TagKey[" + registry.m_135782_() + " / " + location + "]";
    }
}
