/*
 * Declares a sealing handler whose onStart returns false without touching the level, player or
 * stack, and whose onTick and onRelease are empty, so none of its own code acts on the game.
 */
package net.fenvevik.procedures.dojutsu.ability.yoton;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Dead Demon Consuming Seal.
 * Jutsu code: "gudodama_bomb"
 * Not implemented yet: starting it does nothing.
 */
public class DeadDemonConsumingSealJutsu extends AbstractJutsuHandler {
    
    private static final double SEARCH_RADIUS = 64.0;   
    private static double CHAKRA_COST() { return ModConfiguration.TENSEIGAN_GUDODAMA_BOMB_CHAKRA_COST.get(); }

    /**
     * Registers under the code gudodama_bomb, the same string passed by ReaperDeathSealJutsu,
     * TenTailsCoffinSealJutsu and YantonsSageSealJutsu.
     */
    public DeadDemonConsumingSealJutsu() { super("gudodama_bomb"); }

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
     * Reports a duration of 1, matching the working sealing handlers in this package.
     */
    @Override
    public int getDuration() { return 1; }
}
