/*
 * Toggles an intangible state kept as a boolean flag on the eye stack under NBT_ACTIVE. onPress
 * flips the state: with the flag set it calls deactivate at no cost, otherwise it charges
 * CHAKRA_START and calls activate. While the flag is set, each server onTick re-applies the player
 * settings, so anything that resets them is overridden on the next tick. Every CHAKRA_INTERVAL
 * held ticks it also charges 10 chakra and switches off when that fails. isActive lets other code
 * read the same flag.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.obito_msh;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

/**
 * Obito — Kamui Intangibility
 * Toggles an intangible state: no collision and flight while active.
 * Cost: 50 chakra to activate + 10 chakra every 20 ticks while active.
 */
public class IntangibilityAbility extends AbstractEyeAbility {

    private static final double CHAKRA_START = 50.0;
    private static final double CHAKRA_PER_TICK = 0.5;
    private static final int CHAKRA_INTERVAL = 20;
    /**
     * Public so other code can read the same key that activate, deactivate, onTick and isActive
     * all use.
     */
    public static final String NBT_ACTIVE = "ObitoIntangible";

    @Override
    public double getChakraCost() {
        return CHAKRA_START;
    }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        // Switching off charges nothing and returns false; only a successful activation returns
        // true.
        if (eyeStack.m_41784_().m_128471_(NBT_ACTIVE)) {
            deactivate(player, eyeStack);
            return false;
        }
        if (!consumeChakra(player, CHAKRA_START)) { msgNoChakra(player); return false; }
        activate(player, eyeStack);
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        // The client returns here, so the settings and the chakra drain are handled by the server
        // call.
        if (level.f_46443_) return;
        if (!eyeStack.m_41784_().m_128471_(NBT_ACTIVE)) return;

        // Keep player intangible
        player.f_19794_ = true;
        player.m_150110_().f_35935_ = true;
        player.m_150110_().f_35936_ = true;
        player.m_6885_();

        // With CHAKRA_INTERVAL 20, ticksHeld values 0, 20 and 40 each charge 10, so holding for 40
        // ticks costs 30 on top of the 50 to start.
        if (ticksHeld % CHAKRA_INTERVAL == 0) {
            if (!consumeChakra(player, 10.0)) {
                deactivate(player, eyeStack);
            }
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
    }

    private void activate(Player player, ItemStack eyeStack) {
        eyeStack.m_41784_().m_128379_(NBT_ACTIVE, true);
        player.f_19794_ = true;
        player.m_150110_().f_35935_ = true;
        player.m_150110_().f_35936_ = true;
        player.m_6885_();
        msg(player, "tooltip.fenvevik.obito.intangible.activated");
    }

    private void deactivate(Player player, ItemStack eyeStack) {
        eyeStack.m_41784_().m_128379_(NBT_ACTIVE, false);
        player.f_19794_ = false;
        // When player.m_7500_() is true the two flight settings stay on; the collision setting is
        // cleared in every case.
        if (!player.m_7500_()) {
            player.m_150110_().f_35935_ = false;
            player.m_150110_().f_35936_ = false;
            player.m_6885_();
        }
        msg(player, "tooltip.fenvevik.obito.intangible.deactivated");
    }

    public static boolean isActive(ItemStack eyeStack) {
        return eyeStack.m_41784_().m_128471_(NBT_ACTIVE);
    }
}
