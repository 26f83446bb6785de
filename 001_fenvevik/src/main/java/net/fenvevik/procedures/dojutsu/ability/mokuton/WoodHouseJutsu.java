/*
 * Builds a wooden house where the caster is looking, after charging chakra once. onStart picks an
 * origin from a 50-block ray hit, or on a miss from a point 8 units ahead along the horizontal
 * look. buildHouse then lays out the floor, walls, door, ceiling, gabled roof and lights through
 * setBlock, which maps local house coordinates onto the world using the caster's facing. The
 * technique keeps no toggle or stored state, so each successful cast builds a new house.
 */
package net.fenvevik.procedures.dojutsu.ability.mokuton;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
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
import net.fenvevik.client.handler.MessagesHandler;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class WoodHouseJutsu extends AbstractJutsuHandler {

    public WoodHouseJutsu() { super("wood_house"); }

    private static double CHAKRA_COST() { return ModConfiguration.MOKUTON_WOOD_HOUSE_CHAKRA_COST.get(); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack itemStack) {
        if (isTechniqueBlocked(player)) return false;
        if (level.f_46443_) return false;
        if (!isFullyLearned(player)) { MessagesHandler.displayNotLearnedMessage(player); return false; }
        if (!consumeChakra(player, CHAKRA_COST())) { MessagesHandler.displayNotEnougthChakraMessage(player); return false; }

        // Place house in front of player
        HitResult hit = player.m_19907_(50.0D, 1.0f, false);
        BlockPos origin;
        if (hit.m_6662_() == HitResult.Type.BLOCK) {
            origin = ((BlockHitResult) hit).m_82425_().m_7494_();
        } else {
            // The look vector's y is dropped before scaling, so pitch does not move the fallback
            // point up or down.
            Vec3 flat = new Vec3(
                    player.m_20154_().f_82479_, 0, player.m_20154_().f_82481_).m_82541_().m_82490_(8);
            origin = BlockPos.m_274446_(player.m_20182_().m_82549_(flat));
        }

        Direction facing = player.m_6350_(); // direction player is facing
        buildHouse(level, origin, facing);

        level.m_6263_(null, origin.m_123341_(), origin.m_123342_(), origin.m_123343_(),
                SoundEvents.f_12635_, SoundSource.BLOCKS, 2f, 0.6f);
        return false;
    }

    /**
     * Builds a 9-wide × 7-deep × 5-tall house.
     * facing = which direction the front (door side) faces.
     */
    private static void buildHouse(Level level, BlockPos origin, Direction facing) {
        // right and left are facing rotated each way; local x runs along right, so x = 0 and x = W
        // - 1 are the two side walls.
        Direction right = facing.m_122427_();
        Direction left  = facing.m_122428_();

        // Local z = 0 is the front row at origin and z grows along facing. y = -1 is the floor, y
        // 0..3 the walls, y = 4 the ceiling, and y = 5 and up the roof.
        int W = 9;   // width  (along 'right' axis)
        int H = 5;   // height
        int D = 7;   // depth  (along 'facing' axis)

        // ── Floor ─────────────────────────────────────────────────────────────
        for (int x = 0; x < W; x++)
            for (int z = 0; z < D; z++)
                setBlock(level, origin, right, facing, x, -1, z, Blocks.f_50705_.m_49966_());

        // ── Walls (including front with door gap) ─────────────────────────────
        for (int y = 0; y < H - 1; y++) {
            // Only the outer ring of each wall layer is placed; interior cells are skipped.
            for (int x = 0; x < W; x++) {
                for (int z = 0; z < D; z++) {
                    boolean isFront = z == 0;
                    boolean isBack  = z == D - 1;
                    boolean isLeft  = x == 0;
                    boolean isRight = x == W - 1;
                    boolean isWall  = isFront || isBack || isLeft || isRight;

                    if (!isWall) continue;

                    // Corner logs vs planks
                    boolean isCorner = (isLeft || isRight) && (isFront || isBack);
                    // The corners, where x is 0 or 8 and z is 0 or 6, get f_49999_; other wall
                    // cells use the floor block unless a window or gap applies.
                    BlockState wall = isCorner
                            ? Blocks.f_49999_.m_49966_()
                            : Blocks.f_50705_.m_49966_();

                    // Window panes in side and back walls at eye level
                    if ((isLeft || isRight) && y == 1 && (z == 2 || z == 4))
                        wall = Blocks.f_50185_.m_49966_();
                    // All glass sits at y = 1: the sides at z 2 and 4, the back at x 4, the front
                    // at x 2 and 6.
                    if (isBack && y == 1 && x == 4)
                        wall = Blocks.f_50185_.m_49966_();
                    // Front windows at y==1
                    if (isFront && y == 1 && (x == 2 || x == 6))
                        wall = Blocks.f_50185_.m_49966_();

                    // Door gap at front center, y 0..1
                    if (isFront && x == W / 2 && (y == 0 || y == 1))
                        continue;

                    // The gap check comes last, so the front cell at x 4 stays open at y 0 and 1;
                    // the front windows at x 2 and 6 never reach it.
                    setBlock(level, origin, right, facing, x, y, z, wall);
                }
            }
        }

        // ── Door ──────────────────────────────────────────────────────────────
        setBlock(level, origin, right, facing, W / 2, 0, 0,
                Blocks.f_50154_.m_49966_()
                        .m_61124_(DoorBlock.f_52726_, facing)
                        .m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.LOWER)
                        .m_61124_(DoorBlock.f_52727_, false));
        // The lower and upper door halves go at x 4, y 0 and 1, both set to facing and closed.
        setBlock(level, origin, right, facing, W / 2, 1, 0,
                Blocks.f_50154_.m_49966_()
                        .m_61124_(DoorBlock.f_52726_, facing)
                        .m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER)
                        .m_61124_(DoorBlock.f_52727_, false));

        // ── Ceiling at y==H-1 ─────────────────────────────────────────────────
        for (int x = 0; x < W; x++)
            for (int z = 0; z < D; z++)
                setBlock(level, origin, right, facing, x, H - 1, z, Blocks.f_50705_.m_49966_());

        // ── Roof (gabled, running along 'right' axis) ─────────────────────────
        // Half-width for roof slope
        int halfW = W / 2;
        // The roof spans z -1 to D, one row past the front and back. Each slope climbs one block
        // per step, from y 5 at x 0 or 8 up to y 9 at x 4, with the stairs on the two sides facing
        // opposite ways.
        for (int z = -1; z <= D; z++) {
            for (int step = 0; step <= halfW; step++) {
                int y = H + step;
                // Left slope
                setBlock(level, origin, right, facing, step, y, z,
                        Blocks.f_50086_.m_49966_()
                                .m_61124_(StairBlock.f_56841_, right)
                                .m_61124_(StairBlock.f_56842_, Half.BOTTOM));
                // Right slope
                setBlock(level, origin, right, facing, W - 1 - step, y, z,
                        Blocks.f_50086_.m_49966_()
                                .m_61124_(StairBlock.f_56841_, left(right))
                                .m_61124_(StairBlock.f_56842_, Half.BOTTOM));
            }
            // Ridge cap
            setBlock(level, origin, right, facing, halfW, H + halfW, z,
                    Blocks.f_49999_.m_49966_()
                            .m_61124_(BlockStateProperties.f_61365_, facing.m_122434_() == Direction.Axis.X
                                    ? Direction.Axis.X : Direction.Axis.Z));
        }

        // ── Lights inside ─────────────────────────────────────────────────────
        setBlock(level, origin, right, facing, 2, 2, 3, Blocks.f_50081_.m_49966_());
        // Two light blocks sit at y 2 in the middle row z 3, at x 2 and 6.
        setBlock(level, origin, right, facing, 6, 2, 3, Blocks.f_50081_.m_49966_());
    }

    /** Set a block at (x, y, z) in local house coordinates relative to origin. */
    private static void setBlock(Level level, BlockPos origin, Direction right, Direction facing,
                                  int x, int y, int z, BlockState state) {
        // Moves origin x steps along right and z steps along facing, then applies y through
        // m_6630_. Under the rule below, cells that overlap other blocks are left out, and so is a
        // later call on a cell this build already filled.
        BlockPos pos = origin.m_5484_(right, x).m_5484_(facing, z).m_6630_(y);
        // Only replaces air or the four listed block types; anything else already in the footprint
        // stays.
        if (level.m_8055_(pos).m_60795_() || level.m_8055_(pos).m_60734_() == Blocks.f_50440_
                || level.m_8055_(pos).m_60734_() == Blocks.f_50493_ || level.m_8055_(pos).m_60734_() == Blocks.f_50034_
                || level.m_8055_(pos).m_60734_() == Blocks.f_50035_)
            level.m_7731_(pos, state, 3);
    }

    /**
     * Uses the same m_122428_ rotation that buildHouse uses for left, so the right slope's stairs
     * face the opposite way to the left slope's.
     */
    private static Direction left(Direction right) {
        return right.m_122428_();
    }
}
