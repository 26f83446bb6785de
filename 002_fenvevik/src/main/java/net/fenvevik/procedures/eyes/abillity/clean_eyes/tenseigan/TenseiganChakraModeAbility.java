/*
 * Lets the player, on the server only, trade 100 chakra for a single Tenseigan chakra mode item,
 * and refuses when the inventory item list already holds one. onPress returns false on every path,
 * including success, and keeps no state on the eye stack.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.tenseigan;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.fenvevik.init.ItemInit;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

public class TenseiganChakraModeAbility extends AbstractEyeAbility {
   private static final double CHAKRA_COST = 100.0;

   @Override public double getChakraCost() { return CHAKRA_COST; }

   @Override
   public boolean onPress(Level level, Player player, ItemStack eyeStack) {
      if (!canActivate(level, player)) return false;
      if (level.f_46443_) return false; // chran desteklemiyor client-side

      // The duplicate check runs before any chakra is taken, so a player who already holds the
      // item loses nothing and only gets the message.
      for (ItemStack slot : player.m_150109_().f_35974_) {
         if (!slot.m_41619_() && slot.m_41720_() == ItemInit.TENSEIGAN_CHAKRA_MODE.get()) {
            msg(player, "tooltip.fenvevik.tenseigan.chakra_mode.already_have"); 
            return false;
         }
      }

      if (!consumeChakra(player, CHAKRA_COST)) { msgNoChakra(player); return false; }
      player.m_150109_().m_36054_(new ItemStack((ItemLike) ItemInit.TENSEIGAN_CHAKRA_MODE.get(), 1));
      msg(player, "tooltip.fenvevik.tenseigan.chakra_mode.given");
      return false;
   }
}
