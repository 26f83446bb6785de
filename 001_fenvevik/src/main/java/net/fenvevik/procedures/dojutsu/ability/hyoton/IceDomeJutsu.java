/*
 * Builds a temporary hollow half-sphere of blocks around the caster, and its size and lifetime
 * grow with how long the ability is held. onStart only checks the caster and chakra, then spawns a
 * charge marker. onTick records the held tick count under DomeCharge and drains chakra. onRelease
 * turns that count into a radius and a lifetime, builds the shell, and stores each placed position
 * plus a countdown in the player's persistent data. tickPassive counts down once per call, and
 * meltDome removes the recorded blocks, so those persistent-data keys are the only state shared
 * between the calls.
 */
package net.fenvevik.procedures.dojutsu.ability.hyoton;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaDataProvider;

public class IceDomeJutsu extends AbstractJutsuHandler {

    /**
     * Persistent-data key holding the list of positions this ability placed; while it is present,
     * tickPassive treats a dome as standing.
     */
    public static final String NBT_DOME_BLOCKS = "IceDomeBlocks";
    /**
     * Remaining lifetime of the dome, lowered by one on each tickPassive call.
     */
    public static final String NBT_DOME_TIMER  = "IceDomeTimer";

    private static int min_charge() { return ModConfiguration.HYOTON_DOME_MIN_CHARGE.get(); }
    private static int max_charge() { return ModConfiguration.HYOTON_DOME_MAX_CHARGE.get(); }
    private static int min_radius() { return ModConfiguration.HYOTON_DOME_MIN_RADIUS.get(); }
    private static int max_radius() { return ModConfiguration.HYOTON_DOME_MAX_RADIUS.get(); }
    private static int min_life()   { return ModConfiguration.HYOTON_DOME_MIN_LIFE.get(); }
    private static int max_life()   { return ModConfiguration.HYOTON_DOME_MAX_LIFE.get(); }
    private static double chakra_start()    { return ModConfiguration.HYOTON_DOME_CHAKRA_START.get(); }
    private static double chakra_per_tick() { return ModConfiguration.HYOTON_DOME_CHAKRA_PER_TICK.get(); }

    public IceDomeJutsu() { super("ice_dome"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        // Chakra is only checked here, not spent; chakra_start is taken in onRelease once the
        // charge is long enough.
        if (!hasChakra(player, chakra_start())) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
            return false;
        }
        spawnChargeMarker(level, player);
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;
        // Overwritten on every tick, so onRelease reads the count from the last tick of the hold.
        player.getPersistentData().m_128405_("DomeCharge", ticksUsed);
        // Whenever ticksUsed is a multiple of 5, five ticks' worth of chakra is checked and taken
        // at once; running short removes the marker and calls m_5810_ before the charge can grow
        // further.
        if (ticksUsed % 5 == 0) {
            if (!hasChakra(player, chakra_per_tick() * 5)) {
                removeChargeMarker(level, player);
                player.m_5810_();
                return;
            }
            consumeChakra(player, chakra_per_tick() * 5);
        }
        // Progress caps at 100 percent once ticksUsed reaches max_charge; with max_charge 40 and
        // 10 ticks held, the message shows 25.
        float progress = Math.min((float) ticksUsed / max_charge(), 1.0f);
        player.m_5661_(Component.m_237110_("tooltip.fenvevik.ice_dome.charging",
                (int)(progress * 100)), true);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;
        removeChargeMarker(level, player);
        int charge = player.getPersistentData().m_128451_("DomeCharge");
        // Removed right after reading, so each release uses only the charge of its own hold.
        player.getPersistentData().m_128473_("DomeCharge");
        // A hold that is too short ends here without spending chakra_start.
        if (charge < min_charge()) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.ice_dome.low_charge"), true);
            return;
        }
        consumeChakra(player, chakra_start());
        // Radius and lifetime are linear blends between their configured bounds, truncated to
        // whole numbers: with min_radius 3, max_radius 7, max_charge 100 and charge 50, t is 0.5
        // and radius is 3 + 4 * 0.5 = 5.
        float t = Math.min((float) charge / max_charge(), 1.0f);
        int radius = (int)(min_radius() + (max_radius() - min_radius()) * t);
        int lifetime = (int)(min_life() + (max_life() - min_life()) * t);
        // Only one dome is tracked per player, so an earlier one is melted before its position
        // list is overwritten.
        if (player.getPersistentData().m_128441_(NBT_DOME_BLOCKS)) meltDome(level, player);
        List<BlockPos> placed = buildDome(level, player, radius);
        CompoundTag tag = player.getPersistentData();
        net.minecraft.nbt.ListTag listTag = new net.minecraft.nbt.ListTag();
        for (BlockPos pos : placed) {
            CompoundTag posTag = new CompoundTag();
            posTag.m_128405_("X", pos.m_123341_());
            posTag.m_128405_("Y", pos.m_123342_());
            posTag.m_128405_("Z", pos.m_123343_());
            listTag.add(posTag);
        }
        // Any earlier dome still standing was melted above, so this list replaces an empty one.
        tag.m_128365_(NBT_DOME_BLOCKS, listTag);
        tag.m_128405_(NBT_DOME_TIMER, lifetime);
        // Marks the dome as an active passive in the NINJA_DATA capability; meltDome removes the
        // same id.
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap ->
                cap.addActivePassive("hyoton:ice_dome"));
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.ice_dome.built"), true);
    }

    @Override
    public int getDuration() { return 72000; }

    /**
     * Places a shell one block thick from the layer at the player's feet upward, keeping offsets
     * whose squared distance is above (radius - 1)^2 and at most radius^2. Only positions whose
     * current state passes m_60795_ are filled and returned, so meltDome never touches blocks that
     * were already there.
     */
    private List<BlockPos> buildDome(Level level, Player player, int radius) {
        List<BlockPos> placed = new ArrayList<>();
        BlockPos center = player.m_20183_();
        int r2 = radius * radius;
        for (int dx = -radius; dx <= radius; dx++)
        for (int dy = -1; dy <= radius; dy++)
        for (int dz = -radius; dz <= radius; dz++) {
            int dist2 = dx * dx + dy * dy + dz * dz;
            // Keeps 9 >= dist2 > 4 for radius 3; the dy >= 0 test makes the dy = -1 layer of the
            // loop place nothing.
            if (dist2 <= r2 && dist2 > (radius - 1) * (radius - 1) && dy >= 0) {
                BlockPos pos = center.m_7918_(dx, dy, dz);
                if (level.m_8055_(pos).m_60795_()) {
                    level.m_7731_(pos, Blocks.f_50354_.m_49966_(), 3);
                    placed.add(pos);
                }
            }
        }
        return placed;
    }

    @Override
    public void tickPassive(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;
        CompoundTag tag = player.getPersistentData();
        if (!tag.m_128441_(NBT_DOME_BLOCKS)) return;
        // A missing timer reads as 0 and melts at once; a lifetime of 2 stores 1 on the first call
        // and melts on the second.
        int timer = tag.m_128451_(NBT_DOME_TIMER) - 1;
        if (timer <= 0) {
            meltDome(level, player);
        } else {
            tag.m_128405_(NBT_DOME_TIMER, timer);
        }
    }

    private void meltDome(Level level, Player player) {
        CompoundTag tag = player.getPersistentData();
        // Type 10 selects the compound X/Y/Z entries written in onRelease; an absent key yields an
        // empty list, so nothing is cleared.
        net.minecraft.nbt.ListTag listTag = tag.m_128437_(NBT_DOME_BLOCKS, 10);
        for (int i = 0; i < listTag.size(); i++) {
            CompoundTag posTag = listTag.m_128728_(i);
            BlockPos pos = new BlockPos(posTag.m_128451_("X"), posTag.m_128451_("Y"), posTag.m_128451_("Z"));
            // Only positions still holding the placed block are cleared, so blocks swapped in
            // since then stay as they are.
            if (level.m_8055_(pos).m_60713_(Blocks.f_50354_))
                level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        }
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap ->
                cap.removeActivePassive("hyoton:ice_dome"));
        // Removing both keys stops tickPassive and lets the next release build without melting
        // first.
        tag.m_128473_(NBT_DOME_BLOCKS);
        tag.m_128473_(NBT_DOME_TIMER);
    }
}
