/*
 * Toggles a ghost mode flag stored on the eye item. A press while the mode is on switches it off
 * for free; otherwise the press charges 40 chakra and switches it on. While the mode is on, onTick
 * on the server takes 4 chakra whenever the game time is a multiple of 20, an average of 0.2 per
 * tick, and switches the mode off if that payment fails. isActive lets other code read the flag.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.izuna_msh;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

// ═══════════════════════════════════════════════════════════════════════════
// GHOST_SHIFT — Призрачный Сдвиг (toggle)
//
// Один раз платишь 40 чакры, каждые 20 тиков ещё −4
// Не хватает чакры — режим отключается
// ═══════════════════════════════════════════════════════════════════════════
public class GhostShiftAbility extends AbstractEyeAbility {

    private static final double CHAKRA_START     = 40.0;
    private static final double CHAKRA_PER_TICK  = 0.2;
    private static final int    CHAKRA_INTERVAL   = 20;
    public  static final String NBT_ACTIVE        = "IzunaGhostShift";

    @Override public double getChakraCost() { return CHAKRA_START; }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;

        // Turning off is checked before any chakra is taken, so it works even when the caster has
        // no chakra.
        if (eyeStack.m_41784_().m_128471_(NBT_ACTIVE)) {
            eyeStack.m_41784_().m_128379_(NBT_ACTIVE, false);
            msg(player, "tooltip.fenvevik.izuna.ghost_shift.deactivated");
            return false;
        }

        if (!consumeChakra(player, CHAKRA_START)) {
            msgNoChakra(player);
            return false;
        }
        eyeStack.m_41784_().m_128379_(NBT_ACTIVE, true);
        msg(player, "tooltip.fenvevik.izuna.ghost_shift.activated");
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.f_46443_) return;
        if (!eyeStack.m_41784_().m_128471_(NBT_ACTIVE)) return;

        // Counted by game time, so upkeep keeps being taken after the key is released.
        if (level.m_46467_() % CHAKRA_INTERVAL == 0) {
            // Charges are aligned to game time rather than to activation, so the first one can
            // come sooner than 20 ticks in. For example, a mode switched on at game tick 1015 is
            // first charged at 1020.
            if (!consumeChakra(player, 4.0)) {
                eyeStack.m_41784_().m_128379_(NBT_ACTIVE, false);
                msg(player, "tooltip.fenvevik.izuna.ghost_shift.deactivated");
            }
        }
    }

    @Override public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {}

    public static boolean isActive(ItemStack eyeStack) {
        return eyeStack.m_41784_().m_128471_(NBT_ACTIVE);
    }
}
