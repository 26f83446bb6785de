/*
 * Toggles a sustained state that is recorded twice: as a boolean under NBT_ACTIVE in the eye
 * stack's tag, and under the same key in the player's persistent data. onPress either turns the
 * state off, or charges chakraStart() and calls activate. While the stack reads active, onTick
 * reapplies the player flags and charges chakraPerTick(). The player-side key is what lets onTick
 * and tickEyeCheck notice a stack that no longer reads active and route through deactivate.
 */
package net.fenvevik.procedures.eyes.abillity.obito_msh;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.util.player.MSHDurabilityHelper;

public class IntangibilityAbility extends AbstractEyeAbility {

    public static final String NBT_ACTIVE = "ObitoIntangible";

    private static double chakraStart() { return ModConfiguration.IntangibilityStartCost.get(); }
    private static double chakraPerTick() { return ModConfiguration.IntangibilityPerTick.get(); }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (level.m_5776_()) return false;
        if (!canActivate(level, player)) return false;
        // Pressing while active turns the state off at no chakra cost and still reports success.
        if (isActive(eyeStack)) { deactivate(player, eyeStack); return true; }
        if (!consumeChakra(player, chakraStart())) { msgNoChakra(player); return false; }
        activate(player, eyeStack);
        return true;
    }

    /**
     * Keeps collision and gravity suppressed while active, draining chakra each tick.
     * If the player tag is set but the eye is no longer active, deactivate.
     */
    @Override
    public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.m_5776_()) return;
        boolean active = isActive(eyeStack);
        if (!active) {
            // Safety net: tag is set but the eye is not active, clean up
            if (player.getPersistentData().m_128471_(NBT_ACTIVE)) {
                deactivate(player, eyeStack);
            }
            return;
        }
        // The flags are written again on every tick rather than only in activate, so a reset made
        // elsewhere between ticks is undone while the stack stays active.
        player.f_19794_ = true;
        player.m_20242_(true);
        if (!player.m_150110_().f_35936_ || !player.m_150110_().f_35935_) {
            player.m_150110_().f_35936_ = true;
            player.m_150110_().f_35935_ = true;
            player.m_6885_();
        }
        // The flags are set before the chakra is drained, so the tick that runs dry still sets
        // them and then has deactivate clear them. Durability damage of 3 follows only on ticks
        // that were paid for.
        if (!consumeChakra(player, chakraPerTick())) {
            deactivate(player, eyeStack);
            player.m_213846_(Component.m_237115_("tooltip.fenvevik.no_chakra"));
            return;
        }
        MSHDurabilityHelper.damage(player, 3);
    }

    private void activate(Player player, ItemStack eyeStack) {
        eyeStack.m_41784_().m_128379_(NBT_ACTIVE, true);
        player.getPersistentData().m_128379_(NBT_ACTIVE, true);
        player.f_19794_ = true;
        player.m_20242_(true);
        player.m_150110_().f_35936_ = true;
        player.m_150110_().f_35935_ = true;
        player.m_6885_();
    }

    /**
     * Safety check: cleans up stale intangibility when the head-slot eye is missing or not active.
     */
    public static void tickEyeCheck(Player player) {
        ItemStack eyeStack = player.m_6844_(EquipmentSlot.HEAD);
        // An empty head slot counts as inactive, so taking the eye off ends the state on the next
        // check whenever the player key is still set.
        if (eyeStack.m_41619_() || !isActive(eyeStack)) {
            if (player.getPersistentData().m_128471_(NBT_ACTIVE)) {
                deactivate(player, eyeStack);
            }
        }
    }

    public static void deactivate(Player player, ItemStack eyeStack) {
        if (eyeStack != null && !eyeStack.m_41619_())
            eyeStack.m_41784_().m_128379_(NBT_ACTIVE, false);
        player.getPersistentData().m_128473_(NBT_ACTIVE);
        player.f_19794_ = false;
        player.m_20242_(false);
        // When player.m_7500_() or player.m_5833_() is true, the two ability fields are left as
        // they were; every other player has both cleared.
        if (!player.m_7500_() && !player.m_5833_()) {
            player.m_150110_().f_35936_ = false;
            player.m_150110_().f_35935_ = false;
        }
        player.m_6885_();
    }

    public static boolean isActive(ItemStack eyeStack) {
        return eyeStack != null && !eyeStack.m_41619_() && eyeStack.m_41782_()
                && eyeStack.m_41783_().m_128471_(NBT_ACTIVE);
    }
}
