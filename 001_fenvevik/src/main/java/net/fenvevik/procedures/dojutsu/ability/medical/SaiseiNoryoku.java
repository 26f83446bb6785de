/*
 * Registers a technique whose handlers do nothing. Activation fails after the block check, and the
 * passive and hold ticks are empty.
 */
package net.fenvevik.procedures.dojutsu.ability.medical;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Saisei Noryoku — neither manual activation nor the passive tick has an effect.
 */
public class SaiseiNoryoku extends AbstractJutsuHandler {
    
    public SaiseiNoryoku() {
        super("saisei_noryoku");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        // Whether blocked or not, onStart returns false, so no use starts.
        if (isTechniqueBlocked(player)) return false;
        // No manual activation
        return false;
    }

    @Override public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}
    @Override public void onRelease(Level level, Player player, ItemStack stack) { super.onRelease(level, player, stack); }
    @Override public void tickPassive(Level level, Player player, ItemStack stack) {}
    /**
     * A one-tick duration matches the other instant medical techniques here.
     */
    @Override public int getDuration() { return 1; }
}
