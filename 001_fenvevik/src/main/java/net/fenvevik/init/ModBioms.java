package net.fenvevik.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public class ModBioms {

    /**
     * Only a key for the biome in the mod namespace. The biome itself has to exist under
     * "fenvevik:shukaku_desert".
     */
    public static final ResourceKey<Biome> SHUKAKU_DESERT = ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("fenvevik", "shukaku_desert"));
}
