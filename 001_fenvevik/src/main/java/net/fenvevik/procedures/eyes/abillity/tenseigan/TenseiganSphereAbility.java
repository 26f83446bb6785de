/*
 * Spawns a Chibaku Tensei ball when the cooldown has passed and the chakra is paid. The cooldown
 * is stored on the eye stack as an absolute game time.
 */
package net.fenvevik.procedures.eyes.abillity.tenseigan;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityChibakuTenseiBall;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

/**
 * Chibaku Tensei Ball: Tenseigan ability that spawns the ball, with a cooldown
 * stored on the eye stack.
 */
public class TenseiganSphereAbility extends AbstractEyeAbility {

    private static double chakraCost()   { return ModConfiguration.TenseiganSphereCost.get(); }
    private static int cooldownTicks()   { return ModConfiguration.TenseiganSphereCooldown.get(); }

    /**
     * This key is absent until the first cast and then reads as 0, so there is no cooldown at
     * first.
     */
    private static final String NBT_CD = "TenseiganSphereCD";

    @Override
    public boolean onPress(Level world, Player player, ItemStack eyeStack) {
        if (!canActivate(world, player)) return false;
        if (world.f_46443_) return false;

        long cdEnd = eyeStack.m_41784_().m_128454_(NBT_CD);
        if (world.m_46467_() < cdEnd) {
            // Remaining seconds are floored: 45 ticks left shows 2.
            long remaining = (cdEnd - world.m_46467_()) / 20;
            player.m_5661_(
                Component.m_237110_(
                    "network.fenvevik.dojutsu.spehre.culdaun", remaining), true);
            return false;
        }

        // Chakra is taken only after the cooldown check has passed.
        if (!consumeChakra(player, chakraCost())) { msgNoChakra(player); return false; }

        EntityChibakuTenseiBall ball = new EntityChibakuTenseiBall(world, player);
        world.m_7967_(ball);
        // The cooldown starts only after a successful spawn: at time 1000 with a cooldown of 600,
        // the next cast is allowed from 1600.
        eyeStack.m_41784_().m_128356_(NBT_CD, world.m_46467_() + cooldownTicks());
        msg(player, "tooltip.fenvevik.tenseigan.sphere.start");
        return false;
    }
}
