package net.fenvevik.worldgen;

import java.util.function.Consumer;

import com.mojang.datafixers.util.Pair;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.Climate;
import net.fenvevik.init.ModBioms;

import terrablender.api.Region;
import terrablender.api.RegionType;

/**
 * Overworld region registered with TerraBlender in FenveVik's common setup. It keeps the vanilla
 * overworld layout and puts the Shukaku desert where the desert would be.
 */
public class ModTerraBlenderRegion extends Region {

    /**
     * The weight sets how often this region is picked relative to the other TerraBlender overworld
     * regions.
     */
    public ModTerraBlenderRegion(ResourceLocation name, int weight) {
        super(name, RegionType.OVERWORLD, weight);
    }

    @Override
    public void addBiomes(Registry<Biome> registry, Consumer<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> mapper) {
        // The vanilla overworld parameter points are kept. Only the points of the replaced biome
        // now lead to the mod biome.
        this.addModifiedVanillaOverworldBiomes(mapper, builder -> {
            builder.replaceBiome(Biomes.f_48203_, ModBioms.SHUKAKU_DESERT);
        });
    }
}
