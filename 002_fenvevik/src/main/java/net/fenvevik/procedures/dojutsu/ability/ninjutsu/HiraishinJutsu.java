/*
 * Registers the hiraishin handler, which on use does nothing beyond the
 * AbstractJutsuHandler.onStart check and a hint message; ticking is empty and release goes to the
 * parent.
 */
package net.fenvevik.procedures.dojutsu.ability.ninjutsu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class HiraishinJutsu extends AbstractJutsuHandler {

    public HiraishinJutsu() { super("hiraishin"); }

    @Override
    public boolean onStart(Level world, Player player, ItemStack item) {
        if (!super.onStart(world, player, item)) return false;
        // Only shows a usage hint
        if (!world.f_46443_)
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.hiraishin.hint"), true);
        // Always false, whether or not the parent check passed.
        return false;
    }

    @Override
    public void onTick(Level world, Player player, ItemStack item, int usageCount) {}

    @Override
    public void onRelease(Level world, Player player, ItemStack item) {
        super.onRelease(world, player, item);
    }
}
