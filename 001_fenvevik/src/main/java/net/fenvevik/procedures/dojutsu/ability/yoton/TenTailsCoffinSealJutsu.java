/*
 * Declares a sealing handler whose onStart returns false and does nothing else, with empty onTick
 * and onRelease, so its own code leaves the level, player and stack unchanged.
 */
package net.fenvevik.procedures.dojutsu.ability.yoton;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Ten-Tails Coffin Seal.
 * Jutsu code: "gudodama_bomb"
 * Not implemented yet: starting it does nothing.
 */
public class TenTailsCoffinSealJutsu extends AbstractJutsuHandler {
    
    private static final double SEARCH_RADIUS = 64.0;   
    private static double CHAKRA_COST() { return ModConfiguration.TENSEIGAN_GUDODAMA_BOMB_CHAKRA_COST.get(); }

    /**
     * Registers under gudodama_bomb, the code also given by DeadDemonConsumingSealJutsu,
     * ReaperDeathSealJutsu and YantonsSageSealJutsu.
     */
    public TenTailsCoffinSealJutsu() { super("gudodama_bomb"); }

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
     * Reports a duration of 1, like every handler in this package.
     */
    @Override
    public int getDuration() { return 1; }
}
