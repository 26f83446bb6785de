/*
 * Holds an on/off state whose active flag lives in the stack's tag. Pressing while it is on turns
 * it off for free; otherwise it charges a start cost, wears the item and turns it on. While held,
 * it charges per-tick cost times the interval once every configured interval of server ticks. It
 * switches off when that charge fails; `isActive` lets other code read the flag.
 */
package net.fenvevik.procedures.eyes.abillity.izuna_msh;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.util.MSHDurabilityHelper;

public class GhostShiftAbility extends AbstractEyeAbility {

    public static final String NBT_ACTIVE = "IzunaGhostShift";

    private static double chakraStart()    { return ModConfiguration.GhostShiftStartCost.get(); }
    private static double chakraPerTick()  { return ModConfiguration.GhostShiftPerTick.get(); }
    private static int    chakraInterval() { return ModConfiguration.GhostShiftInterval.get(); }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
		if (!canActivate(level, player)) return false;

        // Turning off is checked before any chakra check, so it works even with no chakra left.
        if (eyeStack.m_41784_().m_128471_(NBT_ACTIVE)) {
            eyeStack.m_41784_().m_128379_(NBT_ACTIVE, false);
			msg(player, "tooltip.fenvevik.izuna.ghost_shift.deactivated");
            return false;
        }

        if (!consumeChakra(player, chakraStart())) { msgNoChakra(player); return false; }

		MSHDurabilityHelper.damage(player, 3);
        eyeStack.m_41784_().m_128379_(NBT_ACTIVE, true);
		msg(player, "tooltip.fenvevik.izuna.ghost_shift.activated");
        return true;
	}

    @Override
    public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.f_46443_) return;
        if (!eyeStack.m_41784_().m_128471_(NBT_ACTIVE)) return;
        // Charging the whole interval at once keeps the rate per tick, e.g. 0.5 per tick at a
        // 20-tick interval takes 10 every 20 ticks.
        if (ticksHeld % chakraInterval() == 0) {
            if (!consumeChakra(player, chakraPerTick() * chakraInterval())) {
                eyeStack.m_41784_().m_128379_(NBT_ACTIVE, false);
				msg(player, "tooltip.fenvevik.izuna.ghost_shift.deactivated");
			}
		}
	}

    /**
     * Releasing leaves the flag as it is; in this class only a second press or a failed chakra
     * charge turns it off.
     */
    @Override
    public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {}

    public static boolean isActive(ItemStack eyeStack) {
        return eyeStack.m_41784_().m_128471_(NBT_ACTIVE);
	}
}
