// Stand-in for TerraBlender's terrablender.api.ModifiedVanillaOverworldBuilder (host type, not rebuilt).
package terrablender.api;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;

public class ModifiedVanillaOverworldBuilder {
    private final Map<ResourceKey<Biome>, ResourceKey<Biome>> replacements = new HashMap<>();

    public void replaceBiome(ResourceKey<Biome> from, ResourceKey<Biome> to) {
        this.replacements.put(from, to);
    }

    /** Host: the biome placed where the vanilla biome would be. */
    ResourceKey<Biome> replacementFor(ResourceKey<Biome> vanilla) {
        return this.replacements.getOrDefault(vanilla, vanilla);
    }
}
