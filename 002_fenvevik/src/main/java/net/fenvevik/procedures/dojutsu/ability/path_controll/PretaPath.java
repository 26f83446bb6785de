/*
 * Registers the "preta_path" ability. Server-side, onStart returns true after the base-class check
 * with no other effect, and onTick is left empty.
 */
package net.fenvevik.procedures.dojutsu.ability.path_controll;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class PretaPath extends AbstractJutsuHandler {
    private static final double CHAKRA_COST = 1250.0;

    public PretaPath() {
        super("preta_path");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!super.onStart(level, player, stack)) return false;
        // Client calls end here with false; the server returns true below.
        if (level.isClientSide()) return false;


        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
    }
}
