// Stand-in for Forge's net.minecraftforge.registries.GameData (host type, not rebuilt).
package net.minecraftforge.registries;

/** Host side: fires registration, one RegisterEvent per known registry, in vanilla's registry order. */
public class GameData {
    /** Vanilla's order of its built-in registries (those the stand-in knows); the others follow by name. */
    private static final java.util.List<String> VANILLA_ORDER = java.util.List.of("sound_event", "fluid", "mob_effect", "block", "enchantment", "entity_type", "item", "potion", "particle_type", "block_entity_type", "menu", "attribute", "worldgen/feature", "worldgen/chunk_generator", "creative_mode_tab");
    private static final java.util.Map<net.minecraft.resources.ResourceLocation, net.minecraft.resources.ResourceKey<? extends net.minecraft.core.Registry<?>>> KNOWN = new java.util.LinkedHashMap<>();

    static void know(net.minecraft.resources.ResourceKey<? extends net.minecraft.core.Registry<?>> key) {
        KNOWN.putIfAbsent(key.m_135782_(), key);
    }

    /** Posts RegisterEvent on the mod bus for every registry of ForgeRegistries and of every DeferredRegister made so far. */
    @SuppressWarnings("unchecked")
    public static void postRegisterEvents() {
        // Forge posts RegisterEvent for every registry; this stub posts it only for the keys
        // listed here or made known by a DeferredRegister.
        for (IForgeRegistry<?> registry : java.util.List.of(ForgeRegistries.SOUND_EVENTS, ForgeRegistries.FLUIDS, ForgeRegistries.MOB_EFFECTS, ForgeRegistries.BLOCKS, ForgeRegistries.ENTITY_TYPES, ForgeRegistries.ITEMS, ForgeRegistries.PARTICLE_TYPES, ForgeRegistries.BLOCK_ENTITY_TYPES, ForgeRegistries.MENU_TYPES, ForgeRegistries.ATTRIBUTES, ForgeRegistries.FEATURES, ForgeRegistries.FLUID_TYPES.get())) {
            know(registry.getRegistryKey());
        }
        java.util.List<net.minecraft.resources.ResourceKey<? extends net.minecraft.core.Registry<?>>> ordered = new java.util.ArrayList<>(KNOWN.values());
        ordered.sort(java.util.Comparator.comparingInt((net.minecraft.resources.ResourceKey<? extends net.minecraft.core.Registry<?>> key) -> {
            net.minecraft.resources.ResourceLocation id = key.m_135782_();
            int at = "minecraft".equals(id.m_135827_()) ? VANILLA_ORDER.indexOf(id.m_135815_()) : -1;
            return at < 0 ? VANILLA_ORDER.size() : at;
        }).thenComparing(key -> key.m_135782_().toString()));
        net.minecraftforge.eventbus.api.IEventBus modBus = net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext.get().getModEventBus();
        for (net.minecraft.resources.ResourceKey<? extends net.minecraft.core.Registry<?>> key : ordered) {
            net.minecraft.core.Registry<?> registry = net.minecraft.core.registries.BuiltInRegistries.registry((net.minecraft.resources.ResourceKey<? extends net.minecraft.core.Registry<Object>>) (Object) key);
            modBus.post(new RegisterEvent(key, registry));
        }
    }
}
