/*
 * Declares the id shisui_reindan and a duration of 1, with no behaviour yet. onStart returns false
 * and changes nothing, onTick and tickPassive do nothing, and onRelease passes straight to the
 * base implementation.
 */
package net.fenvevik.procedures.dojutsu.ability.medical;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class ShisuiReindan extends AbstractJutsuHandler {

    public ShisuiReindan() {
        super("shisui_reindan");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack itemStack, int tick) {
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        super.onRelease(level, player, stack);
    }

    public void tickPassive(Level level, Player player, ItemStack stack) {}

    @Override
    public int getDuration() {
        return 1;
    }
}
