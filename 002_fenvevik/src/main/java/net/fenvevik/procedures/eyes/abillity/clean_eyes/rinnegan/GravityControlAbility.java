/*
 * Lifts a 3 by 4 by 3 grid of blocks at the aimed block into floating block entities, steers them
 * with the player's aim while the press is held, and drops them on release. onPress replaces each
 * non-air cell with air plus a hovering entity. It then writes the entity ids, an active flag and
 * a count into the eye item's tag. onTick and onRelease read only that tag, so it is the sole
 * state shared between calls. Ids are stored in x, y, z loop order, and onTick repeats that order
 * to map each id back to its grid cell.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.rinnegan;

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
import net.fenvevik.entity.custom.EntityFloatingBlock;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

public class GravityControlAbility extends AbstractEyeAbility {
    private static final double CHAKRA_COST  = 200;  // paid on activate only
    private static final double RANGE        = 20;
    private static final int WIDTH          = 3;  // horizontal (right/left of look)
    private static final int DEPTH          = 3;  // horizontal (forward/back along look)
    private static final int HEIGHT         = 4;
    /**
     * This is also the base height added in onTick, so hovering blocks sit 5 to 8 blocks above the
     * aim point.
     */
    private static final int LIFT           = 5;  // blocks lifted into air

    private static final String NBT_COUNT  = "GravCount";
    private static final String NBT_IDS    = "GravId_"; // indexed: GravId_0, GravId_1...
    private static final String NBT_ACTIVE = "GravActive";

    @Override public double getChakraCost() { return CHAKRA_COST; }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        if (level.f_46443_) return false;

        // Casts a ray of up to RANGE blocks from the eyes, ignoring fluids; anything other than a
        // block hit ends the press before chakra is spent.
        HitResult hit = player.m_19907_(RANGE, 1f, false);
        if (hit.m_6662_() != HitResult.Type.BLOCK) {
            msg(player, "tooltip.fenvevik.rinnegan.gravity.no_block"); return false;
        }

        // ── Consume chakra ONCE on activate ───────────────────────────────────
        if (!consumeChakra(player, CHAKRA_COST)) { msgNoChakra(player); return false; }

        // Chakra has been taken by now, so a grid that turns out to be all air still costs 200.
        BlockPos center = ((BlockHitResult) hit).m_82425_();
        Vec3 look = player.m_20154_();
        // Turning the look vector a quarter turn in the horizontal plane gives the sideways axis;
        // onPress uses only the x and z parts of both vectors for the columns.
        Vec3 right = new Vec3(-look.f_82481_, 0, look.f_82479_).m_82541_(); // perpendicular to look

        List<Integer> ids = new ArrayList<>();

        for (int x = 0; x < WIDTH; x++) {
            for (int y = 0; y < HEIGHT; y++) {
                for (int z = 0; z < DEPTH; z++) {
                    // WIDTH/2 and DEPTH/2 are integer division and give 1, so offsets run -1, 0, 1
                    // around the hit block, and layers rise from the hit block's own y. Facing +z,
                    // right is (-1, 0, 0), so x = 0, z = 2 lands at center plus (1, y, 1).
                    // Fractional sums are cast to int by truncation.
                    BlockPos bp = new BlockPos(
                        (int)(center.m_123341_() + right.f_82479_ * (x - WIDTH/2) + look.f_82479_ * (z - DEPTH/2)),
                        center.m_123342_() + y,
                        (int)(center.m_123343_() + right.f_82481_ * (x - WIDTH/2) + look.f_82481_ * (z - DEPTH/2))
                    );
                    BlockState bs = level.m_8055_(bp);
                    // Air and the excluded block type are skipped; their cells store -1 so the
                    // ids stay indexed by grid cell.
                    if (bs.m_60795_() || bs.m_60713_(Blocks.f_50752_)) { ids.add(-1); continue; }

                    // remove the original block
                    level.m_7731_(bp, Blocks.f_50016_.m_49966_(), 3);

                    // The original block was just cleared with flag 3, which sends block updates
                    // to neighbours and clients, and the entity is given a target height LIFT
                    // above its source cell.
                    int ty = bp.m_123342_() + LIFT;
                    EntityFloatingBlock fb = new EntityFloatingBlock(level, player, bs, ty);
                    // Spawns at the horizontal centre of the cell it replaced, carrying the block
                    // state read before clearing.
                    fb.m_6034_(bp.m_123341_() + 0.5, bp.m_123342_(), bp.m_123343_() + 0.5);
                    level.m_7967_(fb);
                    // This is a runtime entity id, so an id whose entity is gone later resolves to
                    // nothing.
                    ids.add(fb.m_19879_());
                }
            }
        }

        CompoundTag tag = eyeStack.m_41784_();
        tag.m_128379_(NBT_ACTIVE, true);
        tag.m_128405_(NBT_COUNT, ids.size());
        // Each cell adds exactly one entry, placeholders included, so the count is 36 after a full
        // pass.
        for (int i = 0; i < ids.size(); i++) tag.m_128405_(NBT_IDS + i, ids.get(i));

        // Of the abilities here, only this one returns true from onPress.
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.f_46443_) return;
        CompoundTag tag = eyeStack.m_41784_();
        // Does nothing until onPress sets the flag, and stops again once onRelease clears it.
        if (!tag.m_128471_(NBT_ACTIVE)) return;

        // Move all floating blocks with the player's look direction
        HitResult hit = player.m_19907_(RANGE, 1f, false);
        // This gives a location even on a miss; then it is the ray's end point, RANGE blocks out.
        Vec3 aimPos = hit.m_82450_();

        Vec3 look = player.m_20154_();
        Vec3 right = new Vec3(-look.f_82481_, 0, look.f_82479_).m_82541_();

        // The loop order must match onPress so each stored index lines up with its grid cell.
        int count = tag.m_128451_(NBT_COUNT);
        int idx = 0;
        for (int x = 0; x < WIDTH; x++)
            for (int y = 0; y < HEIGHT; y++)
                for (int z = 0; z < DEPTH; z++) {
                    // A missing count reads as 0, so the method returns at once.
                    if (idx >= count) return;
                    int id = tag.m_128451_(NBT_IDS + idx++);
                    // idx has already advanced, so skipping a -1 placeholder, a vanished entity or
                    // a non-hovering block keeps later ids aligned with their cells.
                    if (!(level.m_6815_(id) instanceof EntityFloatingBlock fb)) continue;
                    if (fb.getMode() != EntityFloatingBlock.Mode.HOVERING) continue;
                    // target position = aim + offset in grid
                    Vec3 newPos = aimPos
                        .m_82549_(right.m_82490_(x - WIDTH/2))
                        .m_82520_(0, LIFT + y, 0)
                        .m_82549_(look.m_82490_(z - DEPTH/2));
                    // Unlike onPress, the full look vector is used, so depth offsets tilt with
                    // pitch and looking down lowers the front row; positions are set directly each
                    // tick.
                    fb.m_6034_(newPos.f_82479_, newPos.f_82480_, newPos.f_82481_);
                }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.f_46443_) return;
        CompoundTag tag = eyeStack.m_41784_();
        if (!tag.m_128471_(NBT_ACTIVE)) return;

        int count = tag.m_128451_(NBT_COUNT);
        for (int i = 0; i < count; i++) {
            int id = tag.m_128451_(NBT_IDS + i);
            if (level.m_6815_(id) instanceof EntityFloatingBlock fb) {
                // Every block that is found is told to fall, whatever its mode; placeholders
                // resolve to nothing.
                fb.startFalling();
            }
        }
        tag.m_128379_(NBT_ACTIVE, false);
        tag.m_128473_(NBT_COUNT);
        // Keys are removed after use, so a later grid starts from a clean tag and a stale count
        // cannot index old ids.
        for (int i = 0; i < count; i++) tag.m_128473_(NBT_IDS + i);
    }
}
