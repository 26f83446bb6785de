/*
 * Registers the id inyu_shoetsu with a one-tick duration, but it has no behaviour of its own.
 * onStart returns false with no side effects, onTick and tickPassive are empty, and onRelease only
 * defers to the base class.
 */
package net.fenvevik.procedures.dojutsu.ability.medical;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class InyuShoetsu extends AbstractJutsuHandler {

    public InyuShoetsu() {
        super("inyu_shoetsu");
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
