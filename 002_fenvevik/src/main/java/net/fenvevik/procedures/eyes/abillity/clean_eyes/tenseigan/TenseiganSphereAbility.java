/*
 * Spawns an EntityChibakuTenseiBall on the server for 2000 chakra, then locks the ability until a
 * game time stored on the eye stack. Because the cooldown lives in the stack's tag, it belongs to
 * that item, not to the player.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.tenseigan;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntityChibakuTenseiBall;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

public class TenseiganSphereAbility extends AbstractEyeAbility {
   private static final double CHAKRA_COST        = 2000.0;
   private static final int    COOLDOWN           = 4800;   // 240 saniye = 4800 tick
   private static final String NBT_CD             = "TenseiganSphereCD";

   @Override public double getChakraCost() { return CHAKRA_COST; }

   @Override
   public boolean onPress(Level level, Player player, ItemStack eyeStack) {
      if (!canActivate(level, player)) return false; 
      if (level.f_46443_) return false; // chran desteklemiyor client-side

      // Cooldown kontrolü — aktivasyondan önce bak, tüketme
      CompoundTag nbt = eyeStack.m_41784_();
      // A missing key reads as 0, so the first use is never blocked.
      long cdEnd = nbt.m_128454_(NBT_CD);
      if (level.m_46467_() < cdEnd) {
         // Integer division rounds down: with 39 ticks left it shows 1 second, and with under 20
         // ticks it shows 0.
         long remaining = (cdEnd - level.m_46467_()) / 20; // saniye
         player.m_5661_(Component.m_237110_("network.fenvevik.dojutsu.spehre.culdaun",
            new Object[]{ remaining }), true);
         return false;
      }

      // Chakra kontrolü — cooldown yoksa tüket
      if (!consumeChakra(player, CHAKRA_COST)) { msgNoChakra(player); return false; }

      // Topu spawn et
      EntityChibakuTenseiBall ball = new EntityChibakuTenseiBall(level, player);
      // The ball spawns before the cooldown end is written, and both happen only after chakra is
      // spent, so a failed attempt never starts the cooldown.
      level.m_7967_(ball);

      // Cooldown başlat
      eyeStack.m_41784_().m_128356_(NBT_CD, level.m_46467_() + COOLDOWN);

      msg(player, "tooltip.fenvevik.tenseigan.sphere.start");
      return false; // burst — tıklama anında bitti
   }
}
