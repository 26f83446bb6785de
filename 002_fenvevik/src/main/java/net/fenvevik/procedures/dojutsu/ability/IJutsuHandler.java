package net.fenvevik.procedures.dojutsu.ability;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Per-jutsu activation logic.
 */
public interface IJutsuHandler {

    /**
     * Called once when the player begins casting this jutsu.
     */
    boolean onStart(Level level, Player player, ItemStack stack);

    /**
     * Called every tick while the cast is active (use_duration from getDuration()).
     */
    void onTick(Level level, Player player, ItemStack stack, int ticksUsed);

    /**
     * Called when the cast ends.
     */
    void onRelease(Level level, Player player, ItemStack stack);

    /**
     * How long (ticks) the item can be held. Default 72000.
     */
    default int getDuration() { return 72000; }
}
