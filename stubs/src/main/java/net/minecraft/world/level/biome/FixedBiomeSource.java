// Stand-in for Minecraft's net.minecraft.world.level.biome.FixedBiomeSource (host type, not rebuilt).
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;

/** A biome source with one biome everywhere. */
public class FixedBiomeSource extends net.minecraft.world.level.biome.BiomeSource {
    private final Holder<Biome> biome;

    public FixedBiomeSource(Holder<Biome> biome) {
        this.biome = biome;
    }

    /** Host: the one biome (the game reads it through getNoiseBiome). */
    public Holder<Biome> biome() {
        return this.biome;
    }
}
