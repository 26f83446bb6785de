/*
 * Builds a temporary ice shell around the player from a held charge and removes it after a
 * countdown. onStart pays CHAKRA_START and shows a marker, onTick stores the tick count under
 * DomeCharge and drains chakra, and onRelease converts the charge into a radius and lifetime,
 * places the blocks and saves their positions and a timer on the item stack. tickPassive counts
 * the timer down by one per call, and at zero meltDome reads the saved positions back and turns
 * those still holding ice into air. The stack's NBT is the only record of which blocks belong to
 * the dome.
 */
package net.fenvevik.procedures.dojutsu.ability.hyoton;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * 氷遁・氷結ドーム — Ice Dome Jutsu.
 * Hold to charge, release to build a dome-shaped ice shelter around the player.
 * Blocks are removed after 7–20 seconds depending on charge.
 * Chakra: 250 cost, 2.5 every 5 ticks used during charge.
 */
public class IceDomeJutsu extends AbstractJutsuHandler {
    /**
     * A release under 10 ticks builds nothing, and the 250 start cost is not returned.
     */
    private static final int    MIN_CHARGE       = 10;
    private static final int    MAX_CHARGE       = 60;
    private static final int    MIN_RADIUS       = 2;
    private static final int    MAX_RADIUS       = 5;
    /**
     * Lifetimes are in ticks, from 140 to 400.
     */
    private static final int    MIN_LIFE         = 7  * 20;
    private static final int    MAX_LIFE         = 20 * 20;
    private static final double CHAKRA_START     = 250.0;
    /**
     * Spent as 2.5 per 5 ticks of charging.
     */
    private static final double CHAKRA_PER_TICK  = 0.5;

    // NBT keys stored on the jutsu item:
    public static final String NBT_DOME_BLOCKS = "IceDomeBlocks";
    public static final String NBT_DOME_TIMER  = "IceDomeTimer";

    public IceDomeJutsu() {
        super("ice_dome");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        if (!hasChakra(player, CHAKRA_START)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
            return false;
        }
        consumeChakra(player, CHAKRA_START);
        spawnChargeMarker(level, player);
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;
        // Stored on every call because onRelease has no tick count and reads it back from here.
        stack.m_41784_().m_128405_("DomeCharge", ticksUsed);

        // Drain chakra while charging
        if (ticksUsed % 5 == 0) {
            if (!hasChakra(player, CHAKRA_PER_TICK * 5)) {
                removeChargeMarker(level, player);
                player.m_5810_();
                return;
            }
            consumeChakra(player, CHAKRA_PER_TICK * 5);
        }

        float progress = Math.min((float) ticksUsed / MAX_CHARGE, 1.0f);
        player.m_5661_(Component.m_237110_("tooltip.fenvevik.ice_dome.charging",
            (int)(progress * 100)), true);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;
        removeChargeMarker(level, player);

        int charge = stack.m_41784_().m_128451_("DomeCharge");
        stack.m_41784_().m_128473_("DomeCharge");

        if (charge < MIN_CHARGE) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.ice_dome.low_charge"), true);
            return;
        }

        float t = Math.min((float) charge / MAX_CHARGE, 1.0f);
        // Both values are interpolated, then truncated. A charge of 30 gives t 0.5, radius
        // (int)3.5 = 3 and lifetime 270 ticks. Radius 4 needs a charge of at least 40, and radius
        // 5 needs full charge.
        int radius   = (int)(MIN_RADIUS + (MAX_RADIUS - MIN_RADIUS) * t);
        int lifetime = (int)(MIN_LIFE   + (MAX_LIFE   - MIN_LIFE)   * t);

        // Build dome
        meltDome(level, stack);
        // Melting the old dome first also returns its ice to air, so those positions pass
        // buildDome's air check again.
        List<BlockPos> placed = buildDome(level, player, radius);

        // Store dome block positions in NBT so tickPassive can remove them later
        CompoundTag tag = stack.m_41784_();
        // Each position becomes a compound of X, Y and Z ints, the format meltDome reads back.
        ListTag listTag = new ListTag();
        for (BlockPos pos : placed) {
            CompoundTag posTag = new CompoundTag();
            posTag.m_128405_("X", pos.m_123341_());
            posTag.m_128405_("Y", pos.m_123342_());
            posTag.m_128405_("Z", pos.m_123343_());
            listTag.add(posTag);
        }
        // Ice from an earlier dome that has not melted is removed before the new dome is built,
        // so the stored list only ever tracks the current dome.
        tag.m_128365_(NBT_DOME_BLOCKS, listTag);
        // Counted in tickPassive calls, one per call.
        tag.m_128405_(NBT_DOME_TIMER, lifetime);

        player.m_5661_(Component.m_237115_("tooltip.fenvevik.ice_dome.built"), true);
    }

    @Override
    public int getDuration() {
        return 72_000;
    }

    // ---- Dome geometry & melt logic ------------------------------------

    /** Places a hollow dome of ice blocks around the player and returns the positions placed. */
    private List<BlockPos> buildDome(Level level, Player player, int radius) {
        List<BlockPos> placed = new ArrayList<>();
        // Centered on the player's block position; dy starts at -1, but only dy >= 0 is kept, so
        // the shell begins at the player's feet level.
        BlockPos center = player.m_20183_();
        int r2 = radius * radius;
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -1; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    int dist2 = dx * dx + dy * dy + dz * dz;
                    // Keeps a shell one block thick, with squared distance greater than (r-1)² and
                    // at most r². For radius 3 that is 4 < d² <= 9: (3,0,0) and (2,2,1) are
                    // placed, while (2,0,0) is not.
                    if (dist2 <= r2 && dist2 > (radius - 1) * (radius - 1)) {
                        if (dy >= 0) { // upper half only
                            BlockPos pos = center.m_7918_(dx, dy, dz);
                            // Only positions that pass m_60795_ are filled and recorded, so
                            // existing blocks are left in place and meltDome never removes them.
                            if (level.m_8055_(pos).m_60795_()) {
                                level.m_7731_(pos, Blocks.f_50354_.m_49966_(), 3); // ice
                                placed.add(pos);
                            }
                        }
                    }
                }
            }
        }
        return placed;
    }

    public void tickPassive(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;

        CompoundTag tag = stack.m_41784_();
        if (!tag.m_128441_(NBT_DOME_BLOCKS)) return;

        // A lifetime of 140 stores 139 after the first call and triggers the melt on the 140th
        // call, when the timer reaches 0.
        int timer = tag.m_128451_(NBT_DOME_TIMER) - 1;
        if (timer <= 0) {
            meltDome(level, stack);
            return;
        }
        tag.m_128405_(NBT_DOME_TIMER, timer);
    }

    private void meltDome(Level level, ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        ListTag listTag = tag.m_128437_(NBT_DOME_BLOCKS, 10); // 10 = CompoundTag type
        for (int i = 0; i < listTag.size(); i++) {
            CompoundTag posTag = listTag.m_128728_(i);
            BlockPos pos = new BlockPos(posTag.m_128451_("X"), posTag.m_128451_("Y"), posTag.m_128451_("Z"));
            // Only positions still holding ice are cleared, so a block changed since the dome was
            // built is left alone.
            if (level.m_8055_(pos).m_60713_(Blocks.f_50354_)) {
                level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3); // air
            }
        }
        // With both keys gone, tickPassive returns early until the next dome is built.
        tag.m_128473_(NBT_DOME_BLOCKS);
        tag.m_128473_(NBT_DOME_TIMER);
    }
}
