// Stand-in for Forge's net.minecraftforge.registries.RegisterEvent (host type, not rebuilt).
package net.minecraftforge.registries;

/** Posted on the mod bus once per registry (GameData.postRegisterEvents); register adds a value to that registry. */
public class RegisterEvent extends net.minecraftforge.eventbus.api.Event {
    private final net.minecraft.resources.ResourceKey<? extends net.minecraft.core.Registry<?>> registryKey;
    private final net.minecraft.core.Registry<?> registry;

    public RegisterEvent(net.minecraft.resources.ResourceKey<? extends net.minecraft.core.Registry<?>> registryKey, net.minecraft.core.Registry<?> registry) {
        this.registryKey = registryKey;
        this.registry = registry;
    }

    /** Runs the supplier and adds its value under name when registryKey is this event's registry. */
    @SuppressWarnings("unchecked")
    public <T> void register(net.minecraft.resources.ResourceKey<? extends net.minecraft.core.Registry<T>> registryKey, net.minecraft.resources.ResourceLocation name, java.util.function.Supplier<T> valueSupplier) {
        if (this.registryKey.equals(registryKey)) {
            net.minecraft.core.Registry.register((net.minecraft.core.Registry<T>) this.registry, name, valueSupplier.get());
        }
    }

    public <T> void register(net.minecraft.resources.ResourceKey<? extends net.minecraft.core.Registry<T>> registryKey, java.util.function.Consumer<RegisterHelper<T>> consumer) {
        if (this.registryKey.equals(registryKey)) {
            consumer.accept((name, value) -> this.register(registryKey, name, () -> value));
        }
    }

    /**
     * Forge's event also offers getForgeRegistry(); this stub carries only the vanilla registry.
     */
    public net.minecraft.resources.ResourceKey<? extends net.minecraft.core.Registry<?>> getRegistryKey() {
        return this.registryKey;
    }

    @SuppressWarnings("unchecked")
    public <T> net.minecraft.core.Registry<T> getVanillaRegistry() {
        return (net.minecraft.core.Registry<T>) this.registry;
    }

    @FunctionalInterface
    public interface RegisterHelper<T> {
        void register(net.minecraft.resources.ResourceLocation name, T value);
    }
}
