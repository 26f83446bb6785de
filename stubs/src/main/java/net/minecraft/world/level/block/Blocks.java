// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks (host type, not rebuilt).
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.PushReaction;

/** The game's blocks that the mod names, each its own object, registered under its id. */
public class Blocks {
    public static final Block f_50016_ = register("air", new AirBlock(BlockBehaviour.Properties.m_284310_().m_280170_().m_60910_().m_222994_().m_280658_()));
    public static final Block f_50069_ = register("stone", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50228_ = register("diorite", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50281_ = register("polished_diorite", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(1.5F, 6.0F)));
    /**
     * In the game this is a grass-specific block class with random ticks that spreads or decays;
     * here it is a plain Block that never ticks.
     */
    public static final Block f_50440_ = register("grass_block", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.6F)));
    public static final Block f_50493_ = register("dirt", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.5F)));
    public static final Block f_50546_ = register("coarse_dirt", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.5F)));
    public static final Block f_50652_ = register("cobblestone", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(2.0F, 6.0F)));
    public static final Block f_50705_ = register("oak_planks", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(2.0F, 3.0F)));
    public static final Block f_50752_ = register("bedrock", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(-1.0F, 3600000.0F).m_222994_()));
    public static final Block f_49990_ = register("water", new LiquidBlock(() -> Fluids.f_76193_, BlockBehaviour.Properties.m_284310_().m_280170_().m_60910_().m_60978_(100.0F).m_222994_().m_278166_(PushReaction.DESTROY)));
    /**
     * Game sand and red sand are falling blocks that drop when unsupported; both are plain Blocks
     * here, so nothing falls.
     */
    public static final Block f_49992_ = register("sand", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.5F)));
    public static final Block f_49993_ = register("red_sand", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.5F)));
    public static final Block f_49999_ = register("oak_log", new RotatedPillarBlock(BlockBehaviour.Properties.m_284310_().m_60978_(2.0F)));
    public static final Block f_50050_ = register("oak_leaves", new LeavesBlock(BlockBehaviour.Properties.m_284310_().m_60978_(0.2F).m_60955_()));
    public static final Block f_50062_ = register("sandstone", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.8F)));
    public static final Block f_50034_ = register("grass", new Block(BlockBehaviour.Properties.m_284310_().m_280170_().m_60910_().m_60966_().m_278166_(PushReaction.DESTROY)));
    public static final Block f_50035_ = register("fern", new Block(BlockBehaviour.Properties.m_284310_().m_280170_().m_60910_().m_60966_().m_278166_(PushReaction.DESTROY)));
    public static final Block f_50036_ = register("dead_bush", new Block(BlockBehaviour.Properties.m_284310_().m_280170_().m_60910_().m_60966_().m_278166_(PushReaction.DESTROY)));
    public static final Block f_50081_ = register("torch", new Block(BlockBehaviour.Properties.m_284310_().m_60910_().m_60966_().m_60953_(state -> 14).m_278166_(PushReaction.DESTROY)));
    public static final Block f_50083_ = register("fire", new Block(BlockBehaviour.Properties.m_284310_().m_280170_().m_60910_().m_60966_().m_60953_(state -> 15).m_278166_(PushReaction.DESTROY)));
    public static final Block f_50086_ = register("oak_stairs", new StairBlock(BlockBehaviour.Properties.m_284310_().m_60913_(2.0F, 3.0F)));
    public static final Block f_50125_ = register("snow", new Block(BlockBehaviour.Properties.m_284310_().m_280170_().m_60978_(0.1F).m_278166_(PushReaction.DESTROY)));
    /**
     * The game gives ice, packed ice and blue ice a higher friction so entities slide; none of
     * these properties set friction, so they keep the default.
     */
    public static final Block f_50126_ = register("ice", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.5F).m_60955_()));
    public static final Block f_50127_ = register("snow_block", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.2F)));
    public static final Block f_50132_ = register("oak_fence", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(2.0F, 3.0F)));
    public static final Block f_50154_ = register("oak_door", new DoorBlock(BlockBehaviour.Properties.m_284310_().m_60978_(3.0F).m_60955_().m_278166_(PushReaction.DESTROY)));
    public static final Block f_50185_ = register("glass_pane", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.3F).m_60955_()));
    public static final Block f_50354_ = register("packed_ice", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.5F)));
    public static final Block f_50359_ = register("tall_grass", new Block(BlockBehaviour.Properties.m_284310_().m_280170_().m_60910_().m_60966_().m_278166_(PushReaction.DESTROY)));
    public static final Block f_50375_ = register("barrier", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(-1.0F, 3600000.8F).m_222994_().m_60955_().m_278166_(PushReaction.BLOCK)));
    public static final Block f_50398_ = register("oak_slab", new SlabBlock(BlockBehaviour.Properties.m_284310_().m_60913_(2.0F, 3.0F)));
    public static final Block f_50471_ = register("smooth_sandstone", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(2.0F, 6.0F)));
    public static final Block f_50568_ = register("blue_ice", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(2.8F)));
    public static final Block f_50628_ = register("bubble_column", new Block(BlockBehaviour.Properties.m_284310_().m_280170_().m_60910_().m_222994_().m_278166_(PushReaction.DESTROY)));
    public static final Block f_152499_ = register("powder_snow", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.25F).m_60910_()));
    public static final Block f_152549_ = register("rooted_dirt", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.5F)));
    public static final Block f_220834_ = register("muddy_mangrove_roots", new RotatedPillarBlock(BlockBehaviour.Properties.m_284310_().m_60978_(0.7F)));
    public static final Block f_220864_ = register("mud", new Block(BlockBehaviour.Properties.m_60926_(f_50493_)));

    static {
        // The game fills block tags from data pack files; here each tag is bound in code to just
        // the blocks listed, so tag checks see only these.
        BuiltInRegistries.f_256975_.bindTag(BlockTags.f_13106_, java.util.List.of(f_49999_));
        BuiltInRegistries.f_256975_.bindTag(BlockTags.f_13035_, java.util.List.of(f_50050_));
        BuiltInRegistries.f_256975_.bindTag(BlockTags.f_144274_, java.util.List.of(f_50069_, f_50228_));
        BuiltInRegistries.f_256975_.bindTag(BlockTags.f_13029_, java.util.List.of(f_49992_, f_49993_));
    }

    private static Block register(String id, Block block) {
        return Registry.register(BuiltInRegistries.f_256975_, new ResourceLocation("minecraft", id), block);
    }
}
