// Stand-in for TerraBlender's terrablender.api.Region (host type, not rebuilt).
package terrablender.api;

import com.mojang.datafixers.util.Pair;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.Climate;

/** A weighted area of the world that places its own biomes at climate points. */
public abstract class Region {
    private final ResourceLocation name;
    private final RegionType type;
    private final int weight;

    public Region(ResourceLocation name, RegionType type, int weight) {
        this.name = name;
        this.type = type;
        this.weight = weight;
    }

    public ResourceLocation getName() {
        return this.name;
    }

    public RegionType getType() {
        return this.type;
    }

    public int getWeight() {
        return this.weight;
    }

    /** Hands the region's biomes, each at its climate point, to mapper; a region with none adds nothing. */
    public void addBiomes(Registry<Biome> registry, Consumer<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> mapper) {
    }

    /**
     * Hands the vanilla overworld biomes to mapper after onModify's replacements. The stand-in
     * knows the vanilla biomes it names (the desert), each at one climate point.
     */
    protected void addModifiedVanillaOverworldBiomes(Consumer<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> mapper, Consumer<ModifiedVanillaOverworldBuilder> onModify) {
        List<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> vanilla = new ArrayList<>();
        vanilla.add(Pair.of(Climate.m_186798_(Climate.Parameter.m_186822_(0.55F, 1.0F), Climate.Parameter.m_186822_(-1.0F, 1.0F),
                Climate.Parameter.m_186822_(-0.11F, 1.0F), Climate.Parameter.m_186822_(-1.0F, 1.0F), Climate.Parameter.m_186820_(0.0F),
                Climate.Parameter.m_186822_(-1.0F, 1.0F), 0.0F), Biomes.f_48203_));
        ModifiedVanillaOverworldBuilder builder = new ModifiedVanillaOverworldBuilder();
        onModify.accept(builder);
        for (Pair<Climate.ParameterPoint, ResourceKey<Biome>> entry : vanilla) {
            mapper.accept(Pair.of(entry.getFirst(), builder.replacementFor(entry.getSecond())));
        }
    }
}
