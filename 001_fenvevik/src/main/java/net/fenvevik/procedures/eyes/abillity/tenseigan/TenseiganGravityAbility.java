/*
 * Lifts a grid of blocks around the looked-at block and moves them as floating-block entities. On
 * press, after a block hit and a chakra charge, each cell of a width × height × depth grid that is
 * not air or the excluded block is set to air, and a floating entity aimed lift() blocks higher is
 * spawned in its place. The entity ids are stored on the eye stack in cell order, with -1 for
 * skipped cells. onTick walks the grid in the same order and moves each hovering entity relative
 * to the current aim point, and onRelease makes every stored entity fall and clears the tags.
 * Because the grid size comes from the configuration on every call, it must not change between
 * press and release or the cells will no longer match their ids.
 */
package net.fenvevik.procedures.eyes.abillity.tenseigan;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.custom.EntityFloatingBlock;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

/**
 * Gravity control using Tenseigan: lifts blocks as {@link EntityFloatingBlock} entities.
 *
 * <p>Press: lift a width x depth x height grid of blocks around the looked-at block.<br>
 * Tick: hovering blocks follow the look position.<br>
 * Release: drop all floating blocks.</p>
 */
public class TenseiganGravityAbility extends AbstractEyeAbility {

    /**
     * Range, grid size and lift are all read from the configuration on each call.
     */
    private static double chakraCost()  { return ModConfiguration.TenseiganGravityCost.get(); }
    private static double range()       { return ModConfiguration.TenseiganGravityRange.get(); }
    private static int    width()       { return ModConfiguration.TenseiganGravityWidth.get(); }
    private static int    depth()       { return ModConfiguration.TenseiganGravityDepth.get(); }
    private static int    height()      { return ModConfiguration.TenseiganGravityHeight.get(); }
    private static int    lift()        { return ModConfiguration.TenseiganGravityLift.get(); }

    private static final String NBT_ACTIVE  = "TGravActive";
    private static final String NBT_COUNT   = "TGravCount";
    /**
     * Prefix for the per-cell id keys, followed by the cell index, such as TGravId_0.
     */
    private static final String NBT_IDS     = "TGravId_";

    @Override
    public boolean onPress(Level world, Player player, ItemStack eyeStack) {
        if (!canActivate(world, player)) return false;
        if (world.f_46443_) return false;

        HitResult hit = player.m_19907_(range(), 1f, false);
        // Without a block hit, the player gets a message and no chakra is spent.
        if (hit.m_6662_() != HitResult.Type.BLOCK) {
            msg(player, "tooltip.fenvevik.rinnegan.gravity.no_block");
            return false;
        }
        if (!consumeChakra(player, chakraCost())) { msgNoChakra(player); return false; }

        BlockPos center = ((BlockHitResult) hit).m_82425_();
        Vec3 look = player.m_20154_();
        // Horizontal unit vector at right angles to the look direction: a look of (0,0,1) gives a
        // right vector of (-1,0,0).
        Vec3 right = new Vec3(-look.f_82481_, 0, look.f_82479_).m_82541_();

        List<Integer> ids = new ArrayList<>();
        for (int ix = 0; ix < width(); ix++) {
            for (int iy = 0; iy < height(); iy++) {
                for (int iz = 0; iz < depth(); iz++) {
                    // Offsets are centred with integer division: a width of 3 gives -1, 0, 1, and
                    // a width of 4 gives -2 to 1.
                    int offX = ix - width() / 2;
                    int offZ = iz - depth() / 2;
                    // The int cast truncates toward zero, so an X of -0.7 becomes 0, not -1.
                    BlockPos bp = new BlockPos(
                        (int) (center.m_123341_() + right.f_82479_ * offX + look.f_82479_ * offZ),
                        center.m_123342_() + iy,
                        (int) (center.m_123343_() + right.f_82481_ * offX + look.f_82481_ * offZ));
                    BlockState bs = world.m_8055_(bp);
                    // Air and the excluded block type are skipped; their cells store -1 so the
                    // ids stay indexed by grid cell.
                    if (bs.m_60795_() || bs.m_60713_(Blocks.f_50752_)) { ids.add(-1); continue; }
                    // The block is removed before its floating copy is spawned, so the world never
                    // holds both at once.
                    world.m_7731_(bp, Blocks.f_50016_.m_49966_(), 3);
                    // Target height is lift() above the block's original Y.
                    int ty = bp.m_123342_() + lift();
                    EntityFloatingBlock fb = new EntityFloatingBlock(world, player, bs, ty);
                    // The entity is centred in the block's column at the block's own Y.
                    fb.m_6034_(bp.m_123341_() + 0.5, bp.m_123342_(), bp.m_123343_() + 0.5);
                    world.m_7967_(fb);
                    ids.add(fb.m_19879_());
                }
            }
        }
        CompoundTag tag = eyeStack.m_41784_();
        tag.m_128379_(NBT_ACTIVE, true);
        // The count includes the -1 cells, so it is always width × height × depth.
        tag.m_128405_(NBT_COUNT, ids.size());
        for (int i = 0; i < ids.size(); i++) tag.m_128405_(NBT_IDS + i, ids.get(i));
        return true;
    }

    @Override
    public void onTick(Level world, Player player, ItemStack eyeStack, int ticksHeld) {
        if (world.f_46443_) return;
        CompoundTag tag = eyeStack.m_41784_();
        if (!tag.m_128471_(NBT_ACTIVE)) return;
        HitResult hit = player.m_19907_(range(), 1f, false);
        Vec3 aimPos = hit.m_82450_();
        Vec3 look = player.m_20154_();
        Vec3 right = new Vec3(-look.f_82481_, 0, look.f_82479_).m_82541_();
        // idx follows the same cell order as onPress, and the idx < count guard stops the walk at
        // the stored count.
        int count = tag.m_128451_(NBT_COUNT);
        int idx = 0;
        for (int ix = 0; ix < width(); ix++)
            for (int iy = 0; iy < height(); iy++)
                for (int iz = 0; iz < depth() && idx < count; iz++, idx++) {
                    int id = tag.m_128451_(NBT_IDS + idx);
                    // Cells holding -1, or ids whose entity is gone, are skipped while idx still
                    // advances, so later cells stay aligned.
                    if (!(world.m_6815_(id) instanceof EntityFloatingBlock fb)) continue;
                    // Blocks that are not in HOVERING mode, such as falling ones, are left where
                    // they are.
                    if (fb.getMode() != EntityFloatingBlock.Mode.HOVERING) continue;
                    int offX = ix - width() / 2;
                    int offZ = iz - depth() / 2;
                    // New position is aim + right × offX + (lift + iy) upward + look × offZ: with
                    // lift 3, iy 1, offX -1 and offZ 0, that is one block along -right and 4
                    // blocks up from the aim point.
                    Vec3 newPos = aimPos.m_82549_(right.m_82490_(offX))
                        .m_82520_(0, lift() + iy, 0)
                        .m_82549_(look.m_82490_(offZ));
                    fb.m_6034_(newPos.f_82479_, newPos.f_82480_, newPos.f_82481_);
                }
    }

    @Override
    public void onRelease(Level world, Player player, ItemStack eyeStack, int ticksHeld) {
        if (world.f_46443_) return;
        CompoundTag tag = eyeStack.m_41784_();
        if (!tag.m_128471_(NBT_ACTIVE)) return;
        // The count is read before the keys are removed; -1 cells and missing entities fail the
        // instanceof check.
        int count = tag.m_128451_(NBT_COUNT);
        for (int i = 0; i < count; i++) {
            int id = tag.m_128451_(NBT_IDS + i);
            if (world.m_6815_(id) instanceof EntityFloatingBlock fb) fb.startFalling();
        }
        tag.m_128379_(NBT_ACTIVE, false);
        tag.m_128473_(NBT_COUNT);
        for (int i = 0; i < count; i++) tag.m_128473_(NBT_IDS + i);
    }
}
