// Stand-in for Minecraft's net.minecraft.world.level.biome.BiomeSource (host type, not rebuilt).
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public abstract class BiomeSource {
    /**
     * The codec of biome sources by their "type". The stand-in knows "minecraft:fixed"; biomes are
     * data in the game, so a biome id named here that no data gave yet is registered as a plain Biome.
     */
    public static final Codec<BiomeSource> f_47888_ = new Codec<BiomeSource>() {
        @Override
        public Object encode(BiomeSource value) {
            if (!(value instanceof FixedBiomeSource fixed)) return Codec.super.encode(value);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("type", "minecraft:fixed");
            out.put("biome", fixed.biome().m_203543_().map(k -> k.m_135782_().toString()).orElseThrow());
            return out;
        }

        @Override
        public BiomeSource decode(Object data) {
            Map<?, ?> map = (Map<?, ?>) data;
            if (!"minecraft:fixed".equals(new ResourceLocation(String.valueOf(map.get("type"))).toString())) {
                return Codec.super.decode(data);
            }
            Registry<Biome> biomes = RegistryAccess.HOST.m_175515_(Registries.f_256952_);
            ResourceLocation id = new ResourceLocation(String.valueOf(map.get("biome")));
            // The game's biome codec fails on an unregistered biome id instead of adding one.
            if (biomes.m_7745_(id) == null) Registry.register(biomes, id, new Biome());
            Holder<Biome> holder = biomes.m_246971_(ResourceKey.m_135785_(Registries.f_256952_, id));
            return new FixedBiomeSource(holder);
        }
    };
}
