/*
 * Builds a fixed 9-wide, 7-deep cabin in one use. onStart checks learning, spends chakra, picks a
 * base cell from a 50-block ray or 8 blocks ahead, and passes it with the player's facing to
 * buildHouse. buildHouse lays the foundation, the perimeter walls with window and door cells, a
 * flat ceiling, the gabled roof through buildRoof and then two posts, in that order. Every
 * placement goes through setBlock, which maps local (x, y, z) onto the world through the right and
 * facing directions. setBlock fills only air or a few natural ground blocks, so parts placed first
 * win over later ones that overlap them.
 */
package net.fenvevik.procedures.dojutsu.ability.mokuton;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Mokuton: Wood House. Constructs a small wooden house in front of the
 * caster: a cabin with four walls, windows, a door, a sloped roof, and
 * interior posts.
 */
public class WoodHouseJutsu extends AbstractJutsuHandler {

    private static final double CHAKRA_COST = 180.0;

    public WoodHouseJutsu() { super("wood_house"); }

    @Override
    public boolean onStart(Level world, Player player, ItemStack stack) {
        if (world.f_46443_) return false;
        if (!isFullyLearned(player)) { player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true); return false; }
        if (!consumeChakra(player, CHAKRA_COST)) { msg(player, "tooltip.fenvevik.wood_house.no_chakra"); return false; }

        // base position: on top of the targeted block, else 8 blocks in front
        HitResult hit = player.m_19907_(50, 1f, false);
        BlockPos base;
        // A block hit puts the base on top of the hit block. A miss uses only the horizontal part
        // of the look vector, normalised and scaled to 8 blocks from the player's position.
        if (hit.m_6662_() == HitResult.Type.BLOCK) {
            base = ((BlockHitResult) hit).m_82425_().m_7494_();
        } else {
            Vec3 fwd = new Vec3(player.m_20154_().f_82479_, 0, player.m_20154_().f_82481_).m_82541_().m_82490_(8);
            base = BlockPos.m_274446_(player.m_20182_().m_82549_(fwd));
        }
        // The base becomes local (0, 0, 0): the house extends from it along facing (local z) and
        // toward right (local x), and the door wall is the z = 0 side.
        Direction facing = player.m_6350_();
        buildHouse(world, base, facing);
        world.m_6263_(null, base.m_123341_(), base.m_123342_(), base.m_123343_(),
            SoundEvents.f_12635_, SoundSource.BLOCKS, 2f, 0.6f);
        msg(player, "tooltip.fenvevik.wood_house.built");
        return false;
    }

    private static void buildHouse(Level world, BlockPos base, Direction facing) {
        Direction right = facing.m_122427_();
        Direction left = facing.m_122428_();
        // With these sizes, width / 2 = 4 is the door column and depth / 2 = 3 is the middle row
        // used for the side windows and the posts.
        int width = 9;    // X
        int height = 5;   // Y (0 = floor)
        int depth = 7;    // Z

        // foundation
        for (int x = 0; x < width; ++x)
            for (int z = 0; z < depth; ++z)
                setBlock(world, base, right, facing, x, -1, z, Blocks.f_50705_.m_49966_());
        // walls
        for (int y = 0; y < height - 1; ++y) {
            // Wall layers run from y = 0 to y = 3; y = height - 1 = 4 is left for the ceiling.
            for (int x = 0; x < width; ++x) {
                for (int z = 0; z < depth; ++z) {
                    boolean isFront = z == 0, isBack = z == depth - 1,
                            isLeft = x == 0, isRight = x == width - 1;
                    // Only perimeter cells are built, 28 per layer, so the interior stays open.
                    boolean wall = isFront || isBack || isLeft || isRight;
                    if (wall) {
                        // The four corner columns use a different block from the plain wall cells.
                        boolean corner = (isLeft || isRight) && (isFront || isBack);
                        BlockState state = corner
                            ? Blocks.f_49999_.m_49966_()
                            : Blocks.f_50705_.m_49966_();
                        // side windows (two on each side at y == 1)
                        if ((isLeft || isRight) && y == 1 && (z == depth / 2 - 1 || z == depth / 2 + 1)) {
                            // Side windows fall at z = 2 and z = 4 on layer 1, in both side walls.
                            state = Blocks.f_50185_.m_49966_();
                        }
                        // back windows
                        if (isBack && y == 1 && x == width / 2) {
                            state = Blocks.f_50185_.m_49966_();
                        }
                        // front windows flanking the door
                        if (isFront && y == 1 && (x == width / 2 - 2 || x == width / 2 + 2)) {
                            // Front windows sit at x = 2 and x = 6, two cells on either side of
                            // the door column at x = 4.
                            state = Blocks.f_50185_.m_49966_();
                        }
                        // door opening at center front
                        if (isFront && x == width / 2 && (y == 0 || y == 1)) {
                            // Null keeps the wall pass out of the two door cells so the door
                            // halves below can take them; this check runs last, so it overrides
                            // the window rules.
                            state = null;
                        }
                        if (state != null) setBlock(world, base, right, facing, x, y, z, state);
                    }
                }
            }
        }
        // door
        setBlock(world, base, right, facing, width / 2, 0, 0, Blocks.f_50154_.m_49966_()
            .m_61124_(DoorBlock.f_52726_, facing)
            .m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.LOWER)
            .m_61124_(DoorBlock.f_52727_, false));
        // Both halves get the same facing and the same false value for the third property, and
        // differ only in DoubleBlockHalf: lower at y = 0, upper at y = 1.
        setBlock(world, base, right, facing, width / 2, 1, 0, Blocks.f_50154_.m_49966_()
            .m_61124_(DoorBlock.f_52726_, facing)
            .m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER)
            .m_61124_(DoorBlock.f_52727_, false));
        // flat roof above walls
        for (int x = 0; x < width; ++x)
            for (int z = 0; z < depth; ++z)
                setBlock(world, base, right, facing, x, height - 1, z, Blocks.f_50705_.m_49966_());
        // peaked sloped roof: overhang + stair slopes meeting at a ridge
        buildRoof(world, base, right, facing, width, height, depth);
        // interior posts
        setBlock(world, base, right, facing, 2, 2, depth / 2, Blocks.f_50081_.m_49966_());
        // The posts stand at x = 2 and x = 6 in the middle row at y = 2, mirroring each other
        // across the door column.
        setBlock(world, base, right, facing, width - 3, 2, depth / 2, Blocks.f_50081_.m_49966_());
    }

    // builds an overhanging gabled roof with stair slopes and a ridge.
    private static void buildRoof(Level world, BlockPos base, Direction right,
                                   Direction facing, int width, int height, int depth) {
        // With width 9, ridgeX is 4, so each slope has five steps rising from y = height (5) to y
        // = 9.
        int ridgeX = width / 2;
        // z runs from -1 to depth, one row beyond the front and back walls, which gives the
        // overhang; there is no sideways overhang because x stays within 0 to width - 1.
        for (int z = -1; z <= depth; ++z) {
            // The two slopes mirror each other: the left stair goes at x = i and the right stair
            // at x = width - 1 - i, one block higher for each step toward the middle.
            for (int i = 0; i <= ridgeX; ++i) {
                int y = height + i;
                // left slope
                setBlock(world, base, right, facing, i, y, z,
                    Blocks.f_50086_.m_49966_()
                        .m_61124_(StairBlock.f_56841_, right)
                        .m_61124_(StairBlock.f_56842_, Half.BOTTOM));
                // right slope
                setBlock(world, base, right, facing, width - 1 - i, y, z,
                    Blocks.f_50086_.m_49966_()
                        .m_61124_(StairBlock.f_56841_, left(right))
                        .m_61124_(StairBlock.f_56842_, Half.BOTTOM));
            }
            // ridge cap
            setBlock(world, base, right, facing, ridgeX, height + ridgeX, z,
                Blocks.f_49999_.m_49966_()
                    .m_61124_(BlockStateProperties.f_61365_,
                        facing.m_122434_() == Direction.Axis.X
                            ? Direction.Axis.X : Direction.Axis.Z));
        }
    }

    // the direction counter-clockwise of the given one.
    private static Direction left(Direction right) {
        return right.m_122428_();
    }

    // places a block relative to an origin using (right, facing) coordinates, only into air or replaceable plants.
    private static void setBlock(Level world, BlockPos base, Direction right,
                                  Direction facing, int x, int y, int z, BlockState state) {
        // Negative offsets, such as the overhang row z = -1, move opposite to the given direction.
        BlockPos p = base.m_5484_(right, x).m_5484_(facing, z).m_6630_(y);
        // Only air, grass block, dirt, grass or fern cells are replaced; anything else keeps its
        // block, so walls on uneven ground can have gaps.
        if (!world.m_8055_(p).m_60795_() && world.m_8055_(p).m_60734_() != Blocks.f_50440_
                && world.m_8055_(p).m_60734_() != Blocks.f_50493_ && world.m_8055_(p).m_60734_() != Blocks.f_50034_
                && world.m_8055_(p).m_60734_() != Blocks.f_50035_) return;
        world.m_7731_(p, state, 3);
    }

    /**
     * All the building happens in onStart; the tick and release hooks do nothing.
     */
    @Override public void onTick(Level world, Player player, ItemStack stack, int ticksUsed) {}
    @Override public void onRelease(Level world, Player player, ItemStack stack) {}
    @Override public int getDuration() { return 1; }

    private void msg(Player p, String key) {
        p.m_5661_(Component.m_237115_(key), true);
    }
}
