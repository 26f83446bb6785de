// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistries (host type, not rebuilt).
package net.minecraftforge.registries;

/** Forge's registries, each a view of the vanilla registry with the same key (see ForgeRegistry). */
public class ForgeRegistries {
    /**
     * Forge's ForgeRegistries declares many more registries, ENCHANTMENTS and POTIONS among them;
     * this stub declares only these.
     */
    public static final IForgeRegistry<net.minecraft.world.level.block.Block> BLOCKS = new ForgeRegistry<>(Keys.BLOCKS);
    public static final IForgeRegistry<net.minecraft.world.level.material.Fluid> FLUIDS = new ForgeRegistry<>(Keys.FLUIDS);
    public static final IForgeRegistry<net.minecraft.world.item.Item> ITEMS = new ForgeRegistry<>(Keys.ITEMS);
    public static final IForgeRegistry<net.minecraft.world.effect.MobEffect> MOB_EFFECTS = new ForgeRegistry<>(Keys.MOB_EFFECTS);
    public static final IForgeRegistry<net.minecraft.sounds.SoundEvent> SOUND_EVENTS = new ForgeRegistry<>(Keys.SOUND_EVENTS);
    public static final IForgeRegistry<net.minecraft.world.entity.EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>(Keys.ENTITY_TYPES);
    public static final IForgeRegistry<net.minecraft.world.level.block.entity.BlockEntityType<?>> BLOCK_ENTITY_TYPES = new ForgeRegistry<>(Keys.BLOCK_ENTITY_TYPES);
    public static final IForgeRegistry<net.minecraft.core.particles.ParticleType<?>> PARTICLE_TYPES = new ForgeRegistry<>(Keys.PARTICLE_TYPES);
    public static final IForgeRegistry<net.minecraft.world.inventory.MenuType<?>> MENU_TYPES = new ForgeRegistry<>(Keys.MENU_TYPES);
    public static final IForgeRegistry<net.minecraft.world.entity.ai.attributes.Attribute> ATTRIBUTES = new ForgeRegistry<>(Keys.ATTRIBUTES);
    public static final IForgeRegistry<net.minecraft.world.level.levelgen.feature.Feature<?>> FEATURES = new ForgeRegistry<>(Keys.FEATURES);
    /** Forge-only registry (no vanilla one): kept in a registry made for its key. */
    public static final java.util.function.Supplier<IForgeRegistry<net.minecraftforge.fluids.FluidType>> FLUID_TYPES = new java.util.function.Supplier<>() {
        private final IForgeRegistry<net.minecraftforge.fluids.FluidType> registry = new ForgeRegistry<>(Keys.FLUID_TYPES);

        @Override
        public IForgeRegistry<net.minecraftforge.fluids.FluidType> get() {
            return this.registry;
        }
    };

    public static final class Keys {
        public static final net.minecraft.resources.ResourceKey<net.minecraft.core.Registry<net.minecraft.world.level.block.Block>> BLOCKS = net.minecraft.core.registries.Registries.BLOCK;
        public static final net.minecraft.resources.ResourceKey<net.minecraft.core.Registry<net.minecraft.world.level.material.Fluid>> FLUIDS = key("fluid");
        public static final net.minecraft.resources.ResourceKey<net.minecraft.core.Registry<net.minecraft.world.item.Item>> ITEMS = net.minecraft.core.registries.Registries.ITEM;
        public static final net.minecraft.resources.ResourceKey<net.minecraft.core.Registry<net.minecraft.world.effect.MobEffect>> MOB_EFFECTS = net.minecraft.core.registries.Registries.MOB_EFFECT;
        public static final net.minecraft.resources.ResourceKey<net.minecraft.core.Registry<net.minecraft.sounds.SoundEvent>> SOUND_EVENTS = net.minecraft.core.registries.Registries.SOUND_EVENT;
        public static final net.minecraft.resources.ResourceKey<net.minecraft.core.Registry<net.minecraft.world.entity.EntityType<?>>> ENTITY_TYPES = net.minecraft.core.registries.Registries.ENTITY_TYPE;
        public static final net.minecraft.resources.ResourceKey<net.minecraft.core.Registry<net.minecraft.world.level.block.entity.BlockEntityType<?>>> BLOCK_ENTITY_TYPES = key("block_entity_type");
        public static final net.minecraft.resources.ResourceKey<net.minecraft.core.Registry<net.minecraft.core.particles.ParticleType<?>>> PARTICLE_TYPES = net.minecraft.core.registries.Registries.PARTICLE_TYPE;
        public static final net.minecraft.resources.ResourceKey<net.minecraft.core.Registry<net.minecraft.world.inventory.MenuType<?>>> MENU_TYPES = key("menu");
        public static final net.minecraft.resources.ResourceKey<net.minecraft.core.Registry<net.minecraft.world.entity.ai.attributes.Attribute>> ATTRIBUTES = key("attribute");
        public static final net.minecraft.resources.ResourceKey<net.minecraft.core.Registry<net.minecraft.world.level.levelgen.feature.Feature<?>>> FEATURES = key("worldgen/feature");
        public static final net.minecraft.resources.ResourceKey<net.minecraft.core.Registry<net.minecraftforge.fluids.FluidType>> FLUID_TYPES = net.minecraft.resources.ResourceKey.m_135788_(new net.minecraft.resources.ResourceLocation("forge", "fluid_type"));

        private static <T> net.minecraft.resources.ResourceKey<net.minecraft.core.Registry<T>> key(String name) {
            return net.minecraft.resources.ResourceKey.m_135788_(new net.minecraft.resources.ResourceLocation(name));
        }
    }
}
