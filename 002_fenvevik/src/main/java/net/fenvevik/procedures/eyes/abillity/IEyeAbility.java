package net.fenvevik.procedures.eyes.abillity;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Base interface for all eye ability implementations.
 */
public interface IEyeAbility {

    /**
     * Called when the bound key is first pressed.
     * Return true if the ability started successfully.
     */
    boolean onPress(Level level, Player player, ItemStack eyeStack);

    /**
     * Called every tick the key is held.
     * Override for charge-based abilities.
     */
    void onTick(Level level, Player player, ItemStack eyeStack, int holdTicks);

    /**
     * Called when the key is released.
     * holdTicks = total ticks the key was held.
     */
    void onRelease(Level level, Player player, ItemStack eyeStack, int holdTicks);

    /**
     * Maximum hold duration in ticks.
     */
    default int getMaxHoldTicks() { return 72000; } // ~1 hour default

    /**
     * Base chakra cost of the ability (0 = free).
     */
    default double getChakraCost() { return 0; }
}
