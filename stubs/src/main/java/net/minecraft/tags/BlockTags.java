// Stand-in for Minecraft's net.minecraft.tags.BlockTags (host type, not rebuilt).
package net.minecraft.tags;

/**
 * Only four of vanilla's many block tags are declared in this stub.
 */
public class BlockTags {
    private static net.minecraft.tags.TagKey<net.minecraft.world.level.block.Block> create(String name) {
        return net.minecraft.tags.TagKey.m_203882_(net.minecraft.core.registries.Registries.BLOCK, new net.minecraft.resources.ResourceLocation(name));
    }

    /** LOGS */
    public static final net.minecraft.tags.TagKey<net.minecraft.world.level.block.Block> f_13106_ = create("logs");
    /** LEAVES */
    public static final net.minecraft.tags.TagKey<net.minecraft.world.level.block.Block> f_13035_ = create("leaves");
    /** BASE_STONE_OVERWORLD */
    public static final net.minecraft.tags.TagKey<net.minecraft.world.level.block.Block> f_144274_ = create("base_stone_overworld");
    /** SAND */
    public static final net.minecraft.tags.TagKey<net.minecraft.world.level.block.Block> f_13029_ = create("sand");
}
