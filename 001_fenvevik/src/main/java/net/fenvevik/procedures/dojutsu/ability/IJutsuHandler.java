/*
 * Defines the callbacks a jutsu handler can implement, each with a default, so a handler overrides
 * only what it needs. onStart refuses by default and getDuration returns 72000 unless overridden.
 */
package net.fenvevik.procedures.dojutsu.ability;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface IJutsuHandler {

    default boolean onStart(Level level, Player player, ItemStack stack) {
        return false;
    }

    default void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}

    default void onRelease(Level level, Player player, ItemStack stack) {}

    default int getDuration() { return 72000; }

    default void tickPassive(Level level, Player player, ItemStack stack) {}
}
