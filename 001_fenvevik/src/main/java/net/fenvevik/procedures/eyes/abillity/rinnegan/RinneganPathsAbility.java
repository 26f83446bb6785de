/*
 * Gives the caster one path-control item for a chakra cost, refusing when the searched inventory
 * list already holds that item. The check runs before payment, so a refusal costs no chakra.
 * Everything after the side check runs only on the server.
 */
package net.fenvevik.procedures.eyes.abillity.rinnegan;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.init.ItemInit;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

public class RinneganPathsAbility extends AbstractEyeAbility{

    private static double chakraCost() { return ModConfiguration.RinneganPathsCost.get(); }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!this.canActivate(level, player)) return false;

        // Клиентская сторона не нужна, выдача предметов только на сервере
        if (level.f_46443_) return false;

        // Only the list streamed here is searched, and empty stacks never match.
        boolean alreadyHasPart = player.m_150109_().f_35974_.stream().anyMatch(
            (stack) -> {
                return (!stack.m_41619_() && (stack.m_41720_() == ItemInit.RINNEGAN_PATH_CONTROLL.get()));
            }
        );

        if (alreadyHasPart) {
            this.msg(player, "tooltip.fenvevik.rinnegan.paths.already_have");
            return false;
        }

        if (!consumeChakra(player, chakraCost())) {
            msgNoChakra(player);
            return false;
        }

        // Adds a single item; the method returns false whether or not it was given.
        player.m_150109_().m_36054_(new ItemStack(ItemInit.RINNEGAN_PATH_CONTROLL.get(), 1));
        this.msg(player, "tooltip.fenvevik.rinnegan.paths.given");
        return false;
    }
}
