/*
 * Lifts a grid of blocks at the aimed spot into floating entities, steers them with the caster's
 * gaze while held, and drops them on release. onPress replaces each block with a floating entity
 * and records the entity ids in the eye item's tag in grid order. onTick reads those ids back each
 * tick and moves every entity still hovering relative to the current aim point. onRelease starts
 * each one falling and erases the stored ids. onTick and onRelease do nothing until onPress has
 * set the active flag.
 */
package net.fenvevik.procedures.eyes.abillity.rinnegan;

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
 * Свойство: Gravity Control.
 * Поднимает область блоков в точке прицела игрока (размеры и высота подъёма из конфига).
 * Пока игрок держит ПКМ — платформа следует за взглядом.
 * После отпускания ПКМ блоки падают (через EntityFloatingBlock.startFalling()).
 */
public class GravityControlAbility extends AbstractEyeAbility {

    /**
     * Set by onPress and cleared by onRelease; onTick and onRelease return early without it.
     */
    private static final String NBT_ACTIVE = "GravActive";
    /**
     * Holds the number of stored ids, which equals width × height × depth because skipped cells
     * still store -1.
     */
    private static final String NBT_COUNT  = "GravCount";
    // ids хранятся под ключами "GravId_" + индекс
    private static final String NBT_IDS    = "GravId_";

    private static double chakraCost()  { return ModConfiguration.GravityControlCost.get(); }
    private static double range()       { return ModConfiguration.GravityControlRange.get(); }
    private static int    width()       { return ModConfiguration.GravityControlWidth.get(); }
    private static int    depth()       { return ModConfiguration.GravityControlDepth.get(); }
    private static int    height()      { return ModConfiguration.GravityControlHeight.get(); }
    private static int    lift()        { return ModConfiguration.GravityControlLift.get(); }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        if (level.f_46443_) return false;

        HitResult hit = player.m_19907_(range(), 1f, false);
        // Chakra is spent only when the ray hits a block, so aiming at nothing costs nothing.
        if (hit.m_6662_() != HitResult.Type.BLOCK) {
            msg(player, "tooltip.fenvevik.rinnegan.gravity.no_block");
            return false;
        }

        if (!consumeChakra(player, chakraCost())) {
            msgNoChakra(player);
            return false;
        }

        BlockPos center = ((BlockHitResult) hit).m_82425_();
        Vec3 look  = player.m_20154_();
        // Горизонталь перпендикулярно взгляду
        Vec3 right = new Vec3(-look.f_82481_, 0, look.f_82479_).m_82541_();

        List<Integer> ids = new ArrayList<>();

        for (int ix = 0; ix < width(); ix++) {
            for (int iy = 0; iy < height(); iy++) {
                for (int iz = 0; iz < depth(); iz++) {
                    // The grid is centred on the hit block sideways and along the look: width 3
                    // gives offsets -1, 0, 1, while width 4 gives -2 to 1. Height only extends
                    // upward from the hit block.
                    int offX = ix - width()  / 2;
                    int offZ = iz - depth()  / 2;
                    BlockPos bp = new BlockPos(
                            (int)(center.m_123341_() + right.f_82479_ * offX + look.f_82479_ * offZ),
                            center.m_123342_() + iy,
                            (int)(center.m_123343_() + right.f_82481_ * offX + look.f_82481_ * offZ));
                    BlockState bs = level.m_8055_(bp);
                    // Air and bedrock are skipped; their slots keep a placeholder id of -1 so the
                    // stored ids follow the grid order.
                    if (bs.m_60795_() || bs.m_60713_(Blocks.f_50752_)) { ids.add(-1); continue; }

                    // bs was read before this overwrite, so the entity carries the cell's original
                    // state, aiming for lift blocks above the cell.
                    level.m_7731_(bp, Blocks.f_50016_.m_49966_(), 3);
                    int ty = bp.m_123342_() + lift();
                    EntityFloatingBlock fb = new EntityFloatingBlock(level, player, bs, ty);
                    // Centred on the block in x and z, at the block's base height.
                    fb.m_6034_(bp.m_123341_() + .5, bp.m_123342_(), bp.m_123343_() + .5);
                    level.m_7967_(fb);
                    ids.add(fb.m_19879_());
                }
            }
        }

        CompoundTag tag = eyeStack.m_41784_();
        tag.m_128379_(NBT_ACTIVE, true);
        // With width 3, height 2 and depth 3, this stores 18 ids under keys GravId_0 to GravId_17.
        tag.m_128405_(NBT_COUNT, ids.size());
        for (int i = 0; i < ids.size(); i++) tag.m_128405_(NBT_IDS + i, ids.get(i));

        return true; // hold
    }

    @Override
    public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.f_46443_) return;
        CompoundTag tag = eyeStack.m_41784_();
        if (!tag.m_128471_(NBT_ACTIVE)) return;

        // The aim point is the ray's hit location each tick; with no block in range it is the
        // ray's end, so the platform keeps following the gaze.
        HitResult hit = player.m_19907_(range(), 1f, false);
        Vec3 aimPos = hit.m_82450_();
        Vec3 look  = player.m_20154_();
        Vec3 right = new Vec3(-look.f_82481_, 0, look.f_82479_).m_82541_();

        // The order of the ids matches the ix/iy/iz nesting in onPress; skipped cells hold a
        // placeholder id, so each index stays paired with its grid slot.
        int count = tag.m_128451_(NBT_COUNT);
        int idx = 0;
        for (int ix = 0; ix < width(); ix++) {
            for (int iy = 0; iy < height(); iy++) {
                // idx < count stops reads past the stored ids if the configured grid grew since
                // onPress.
                for (int iz = 0; iz < depth() && idx < count; iz++) {
                    int id = tag.m_128451_(NBT_IDS + idx);
                    // idx advances before either skip below, so -1 placeholders and entities that
                    // vanished or stopped hovering still use up their slot.
                    idx++;
                    if (!(level.m_6815_(id) instanceof EntityFloatingBlock fb)) continue;
                    if (fb.getMode() != EntityFloatingBlock.Mode.HOVERING) continue;

                    int offX = ix - width()  / 2;
                    int offY = iy;
                    int offZ = iz - depth()  / 2;
                    // Positions are relative to the aim point, not the original cells: offX along
                    // the sideways axis, lift + offY upward, and offZ along the full look vector,
                    // so looking downward also shifts deeper rows vertically.
                    Vec3 newPos = aimPos
                            .m_82549_(right.m_82490_(offX))
                            .m_82520_(0, lift() + offY, 0)
                            .m_82549_(look.m_82490_(offZ));
                    fb.m_6034_(newPos.f_82479_, newPos.f_82480_, newPos.f_82481_);
                }
            }
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.f_46443_) return;
        CompoundTag tag = eyeStack.m_41784_();
        if (!tag.m_128471_(NBT_ACTIVE)) return;

        int count = tag.m_128451_(NBT_COUNT);
        // Ids that no longer resolve to a floating block, including the -1 placeholders, are
        // skipped.
        for (int i = 0; i < count; i++) {
            int id = tag.m_128451_(NBT_IDS + i);
            if (level.m_6815_(id) instanceof EntityFloatingBlock fb) fb.startFalling();
        }

        // The flag and id keys are cleared only after the loop, which still needs count and every
        // id.
        tag.m_128379_(NBT_ACTIVE, false);
        tag.m_128473_(NBT_COUNT);
        for (int i = 0; i < count; i++) tag.m_128473_(NBT_IDS + i);
    }

}
