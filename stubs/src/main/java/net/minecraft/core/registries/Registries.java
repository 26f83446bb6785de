// Stand-in for Minecraft's net.minecraft.core.registries.Registries (host type, not rebuilt).
package net.minecraft.core.registries;

/**
 * Declares only a subset of the public class's registry keys.
 */
public class Registries {
    public static final net.minecraft.resources.ResourceLocation ROOT_REGISTRY_NAME = new net.minecraft.resources.ResourceLocation("minecraft", "root");

    public static final net.minecraft.resources.ResourceKey<net.minecraft.core.Registry<net.minecraft.world.level.block.Block>> BLOCK = net.minecraft.resources.ResourceKey.m_135788_(new net.minecraft.resources.ResourceLocation("block"));
    public static final net.minecraft.resources.ResourceKey<net.minecraft.core.Registry<net.minecraft.world.item.Item>> ITEM = net.minecraft.resources.ResourceKey.m_135788_(new net.minecraft.resources.ResourceLocation("item"));
    public static final net.minecraft.resources.ResourceKey<net.minecraft.core.Registry<net.minecraft.world.entity.EntityType<?>>> ENTITY_TYPE = net.minecraft.resources.ResourceKey.m_135788_(new net.minecraft.resources.ResourceLocation("entity_type"));
    public static final net.minecraft.resources.ResourceKey<net.minecraft.core.Registry<net.minecraft.world.effect.MobEffect>> MOB_EFFECT = net.minecraft.resources.ResourceKey.m_135788_(new net.minecraft.resources.ResourceLocation("mob_effect"));
    public static final net.minecraft.resources.ResourceKey<net.minecraft.core.Registry<net.minecraft.sounds.SoundEvent>> SOUND_EVENT = net.minecraft.resources.ResourceKey.m_135788_(new net.minecraft.resources.ResourceLocation("sound_event"));
    public static final net.minecraft.resources.ResourceKey<net.minecraft.core.Registry<net.minecraft.core.particles.ParticleType<?>>> PARTICLE_TYPE = net.minecraft.resources.ResourceKey.m_135788_(new net.minecraft.resources.ResourceLocation("particle_type"));
    public static final net.minecraft.resources.ResourceKey<net.minecraft.core.Registry<net.minecraft.world.level.material.Fluid>> FLUID = net.minecraft.resources.ResourceKey.m_135788_(new net.minecraft.resources.ResourceLocation("fluid"));
    public static final net.minecraft.resources.ResourceKey<net.minecraft.core.Registry<net.minecraft.world.level.block.entity.BlockEntityType<?>>> BLOCK_ENTITY_TYPE = net.minecraft.resources.ResourceKey.m_135788_(new net.minecraft.resources.ResourceLocation("block_entity_type"));
    public static final net.minecraft.resources.ResourceKey<net.minecraft.core.Registry<net.minecraft.world.entity.ai.attributes.Attribute>> ATTRIBUTE = net.minecraft.resources.ResourceKey.m_135788_(new net.minecraft.resources.ResourceLocation("attribute"));
    /** DIMENSION */
    public static final net.minecraft.resources.ResourceKey<net.minecraft.core.Registry<net.minecraft.world.level.Level>> f_256858_ = net.minecraft.resources.ResourceKey.m_135788_(new net.minecraft.resources.ResourceLocation("dimension"));
    /** BIOME */
    public static final net.minecraft.resources.ResourceKey<net.minecraft.core.Registry<net.minecraft.world.level.biome.Biome>> f_256952_ = net.minecraft.resources.ResourceKey.m_135788_(new net.minecraft.resources.ResourceLocation("worldgen/biome"));
    /** DAMAGE_TYPE */
    public static final net.minecraft.resources.ResourceKey<net.minecraft.core.Registry<net.minecraft.world.damagesource.DamageType>> f_268580_ = net.minecraft.resources.ResourceKey.m_135788_(new net.minecraft.resources.ResourceLocation("damage_type"));
    /** CREATIVE_MODE_TAB */
    public static final net.minecraft.resources.ResourceKey<net.minecraft.core.Registry<net.minecraft.world.item.CreativeModeTab>> f_279569_ = net.minecraft.resources.ResourceKey.m_135788_(new net.minecraft.resources.ResourceLocation("creative_mode_tab"));
    /** CHUNK_GENERATOR */
    public static final net.minecraft.resources.ResourceKey<net.minecraft.core.Registry<com.mojang.serialization.Codec<? extends net.minecraft.world.level.chunk.ChunkGenerator>>> f_256783_ = net.minecraft.resources.ResourceKey.m_135788_(new net.minecraft.resources.ResourceLocation("worldgen/chunk_generator"));
}
