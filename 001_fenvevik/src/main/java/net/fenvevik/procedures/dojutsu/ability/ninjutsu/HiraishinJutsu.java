/*
 * Has no effect of its own. onStart stops if the technique is blocked or the inherited onStart
 * rejects the use; otherwise it shows the hiraishin hint when level.f_46443_ is false and returns
 * false. Release defers to the superclass.
 */
package net.fenvevik.procedures.dojutsu.ability.ninjutsu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class HiraishinJutsu extends AbstractJutsuHandler {

    public HiraishinJutsu() {
        super("hiraishin");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (this.isTechniqueBlocked(player)) return false;
        if (!super.onStart(level, player, stack)) return false;
        if (!level.f_46443_) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.hiraishin.hint"), true);
        }
        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        super.onRelease(level, player, stack);
    }
}
