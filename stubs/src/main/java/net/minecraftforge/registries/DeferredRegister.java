// Stand-in for Forge's net.minecraftforge.registries.DeferredRegister (host type, not rebuilt).
package net.minecraftforge.registries;

/**
 * Collects (name, supplier) entries of one registry for one mod. register(bus) listens for that
 * registry's RegisterEvent on the bus; then every supplier runs once, its value is added under
 * modid:name and the entry's RegistryObject answers it.
 */
public class DeferredRegister<T> {
    private final net.minecraft.resources.ResourceKey<? extends net.minecraft.core.Registry<T>> registryKey;
    private final String modid;
    private final java.util.Map<RegistryObject<T>, java.util.function.Supplier<? extends T>> entries = new java.util.LinkedHashMap<>();
    private final java.util.Set<RegistryObject<T>> entriesView = java.util.Collections.unmodifiableSet(this.entries.keySet());
    private boolean seenRegisterEvent;

    private DeferredRegister(net.minecraft.resources.ResourceKey<? extends net.minecraft.core.Registry<T>> registryKey, String modid) {
        this.registryKey = registryKey;
        this.modid = modid;
        // Records the key so that GameData fires a RegisterEvent for this registry. Forge fires
        // RegisterEvent for every registry, whether or not a DeferredRegister names it.
        GameData.know(registryKey);
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> reg, String modid) {
        return new DeferredRegister<>(reg.getRegistryKey(), modid);
    }

    public static <B> DeferredRegister<B> create(net.minecraft.resources.ResourceKey<? extends net.minecraft.core.Registry<B>> key, String modid) {
        return new DeferredRegister<>(key, modid);
    }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, java.util.function.Supplier<? extends I> sup) {
        if (this.seenRegisterEvent) {
            throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegisterEvent has been fired.");
        }
        java.util.Objects.requireNonNull(name);
        java.util.Objects.requireNonNull(sup);
        net.minecraft.resources.ResourceLocation key = new net.minecraft.resources.ResourceLocation(this.modid, name);
        RegistryObject<I> ret = RegistryObject.create(key, this.registryKey, this.modid);
        if (this.entries.putIfAbsent((RegistryObject<T>) ret, sup) != null) {
            throw new IllegalArgumentException("Duplicate registration " + name);
        }
        return ret;
    }

    public void register(net.minecraftforge.eventbus.api.IEventBus bus) {
        bus.addListener(net.minecraftforge.eventbus.api.EventPriority.NORMAL, false, RegisterEvent.class, this::addEntries);
    }

    public java.util.Collection<RegistryObject<T>> getEntries() {
        return this.entriesView;
    }

    public net.minecraft.resources.ResourceKey<? extends net.minecraft.core.Registry<T>> getRegistryKey() {
        return this.registryKey;
    }

    public net.minecraft.resources.ResourceLocation getRegistryName() {
        return this.registryKey.m_135782_();
    }

    private void addEntries(RegisterEvent event) {
        if (event.getRegistryKey().equals(this.registryKey)) {
            this.seenRegisterEvent = true;
            for (java.util.Map.Entry<RegistryObject<T>, java.util.function.Supplier<? extends T>> e : this.entries.entrySet()) {
                java.util.function.Supplier<? extends T> supplier = e.getValue();
                event.register(this.registryKey, e.getKey().getId(), () -> supplier.get());
                e.getKey().updateReference();
            }
        }
    }
}
