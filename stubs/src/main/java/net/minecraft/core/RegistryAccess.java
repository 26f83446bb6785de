// Stand-in for Minecraft's net.minecraft.core.RegistryAccess (host type, not rebuilt).
package net.minecraft.core;

public interface RegistryAccess {
    /** The host's one registry access: the registries of BuiltInRegistries' root, data-driven ones made on first use. */
    RegistryAccess HOST = new RegistryAccess() {
    };

    /** registryOrThrow */
    default <E> net.minecraft.core.Registry<E> m_175515_(net.minecraft.resources.ResourceKey<? extends net.minecraft.core.Registry<? extends E>> key) {
        // Unlike Minecraft, which throws for a registry it lacks, this stub makes one.
        return net.minecraft.core.registries.BuiltInRegistries.registry(key);
    }
}
