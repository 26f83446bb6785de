/*
 * Declares a sealing handler whose onStart returns false with no side effects and whose onTick and
 * onRelease hooks are empty, so its own code never changes the level, player or stack.
 */
package net.fenvevik.procedures.dojutsu.ability.yoton;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Nine Phantom Dragons Sealing Style.
 * Jutsu code: "nine_phantom_dragons_seal"
 * Not implemented yet: starting it does nothing.
 */
public class NinePhantomDragonsSealJutsu extends AbstractJutsuHandler {
    
    private static final double SEARCH_RADIUS = 64.0;   
    private static double CHAKRA_COST() { return ModConfiguration.TENSEIGAN_GUDODAMA_BOMB_CHAKRA_COST.get(); }

    /**
     * Passes its own code nine_phantom_dragons_seal to AbstractJutsuHandler, unlike the
     * gudodama_bomb string shared by several handlers here.
     */
    public NinePhantomDragonsSealJutsu() { super("nine_phantom_dragons_seal"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
    }

    /**
     * Reports a duration of 1, the same as every handler in this package.
     */
    @Override
    public int getDuration() { return 1; }
}
