/*
 * Declares a sealing handler whose onStart returns false without side effects, while onTick and
 * onRelease are empty, so its own code never touches the level, player or stack.
 */
package net.fenvevik.procedures.dojutsu.ability.yoton;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Yanton's Sage Seal.
 * Jutsu code: "gudodama_bomb"
 * Not implemented yet: starting it does nothing.
 */
public class YantonsSageSealJutsu extends AbstractJutsuHandler {
    
    private static final double SEARCH_RADIUS = 64.0;   
    private static double CHAKRA_COST() { return ModConfiguration.TENSEIGAN_GUDODAMA_BOMB_CHAKRA_COST.get(); }

    /**
     * Registers under gudodama_bomb, shared with DeadDemonConsumingSealJutsu, ReaperDeathSealJutsu
     * and TenTailsCoffinSealJutsu.
     */
    public YantonsSageSealJutsu() { super("gudodama_bomb"); }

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
     * Reports a duration of 1, matching the rest of this package.
     */
    @Override
    public int getDuration() { return 1; }
}
