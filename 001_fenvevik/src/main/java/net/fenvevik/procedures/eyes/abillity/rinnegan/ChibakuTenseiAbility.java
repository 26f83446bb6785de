/*
 * Spawns a jutsu entity owned by the caster, after a cooldown check and a chakra payment. The
 * cooldown is kept on the eye item's tag as an absolute game-time end, so it follows the stack
 * rather than the player.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.rinnegan;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityChibakuTenseiBall;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

public class ChibakuTenseiAbility extends AbstractEyeAbility {

    private static final String NBT_CD = "ChibakuCD";

    private static double chakraCost()   { return ModConfiguration.ChibakuTenseiCost.get(); }
    private static int cooldownTicks()   { return ModConfiguration.ChibakuTenseiCooldown.get(); }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        if (level.f_46443_) return false;

        // Проверка кулдауна
        long cdEnd = eyeStack.m_41784_().m_128454_(NBT_CD);
        // A stack that never stored the key reads 0 here, so its first use passes.
        if (level.m_46467_() < cdEnd) {
            // Remaining seconds at 20 ticks each, rounded down: an end of 1250 at time 1000 gives
            // 250 / 20 = 12.
            long rem = (cdEnd - level.m_46467_()) / 20;
            player.m_5661_(Component.m_237110_(
                    "network.fenvevik.dojutsu.chibaku_tensei.culdaun", rem), true);
            return false;
        }

        // Cooldown is checked before chakra, so pressing during cooldown costs nothing.
        if (!consumeChakra(player, chakraCost())) {
            msgNoChakra(player);
            return false;
        }

        // Создание шара Чибаку Тенсей
        EntityChibakuTenseiBall ball = new EntityChibakuTenseiBall(level, player);
        level.m_7967_(ball);

        // Наложить кулдаун на предмет
        eyeStack.m_41784_().m_128356_(NBT_CD, level.m_46467_() + cooldownTicks());
        msg(player, "tooltip.fenvevik.rinnegan.chibaku.start");
        return false;
    }
}
