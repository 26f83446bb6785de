/*
 * Spawns a Chibaku Tensei ball entity for the caster, guarded by a cooldown kept on each eye item.
 * The cooldown is stored as an absolute game-time tick in the item's tag. It is checked before
 * chakra is taken, so a press during the cooldown costs nothing.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.rinnegan;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntityChibakuTenseiBall;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

public class ChibakuTenseiAbility extends AbstractEyeAbility {
    private static final double CHAKRA_COST = 3000;
    private static final int COOLDOWN      = 6000; // 5 minutes CD
    private static final String NBT_CD    = "ChibakuCD";

    @Override public double getChakraCost() { return CHAKRA_COST; }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        if (level.f_46443_) return false;

        long cdEnd = eyeStack.m_41784_().m_128454_(NBT_CD);
        if (level.m_46467_() < cdEnd) {
            // Ticks left are divided by 20 to show seconds, truncating: 1000 ticks left shows 50,
            // and 19 ticks shows 0.
            long remaining = (cdEnd - level.m_46467_()) / 20;
            player.m_5661_(Component.m_237110_("network.fenvevik.dojutsu.chibaku_tensei.culdaun", remaining), true);
            return false;
        }
        if (!consumeChakra(player, CHAKRA_COST)) { msgNoChakra(player); return false; }

        EntityChibakuTenseiBall ball = new EntityChibakuTenseiBall(level, player);
        level.m_7967_(ball);

        // This stores the end tick, not the time remaining, so the cooldown keeps running while
        // the item sits unused. A missing key reads as 0, which lets the first press through.
        eyeStack.m_41784_().m_128356_(NBT_CD, level.m_46467_() + COOLDOWN);
        msg(player, "tooltip.fenvevik.rinnegan.chibaku.start");
        return false;  // single press only
    }
}
