/*
 * A thrown item: each use plays a sound, spawns a PoisonBombEntity on the non-f_46443_ side,
 * records a stat, and takes one from the stack unless f_35937_ is set.
 */
package net.fenvevik.item.weapons;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.custom.PoisonBombEntity;

public class PoisonBombItem extends Item {

   public PoisonBombItem() {
      super(new Item.Properties().m_41487_(16));
   }

   @Override
   public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
      ItemStack itemstack = player.m_21120_(hand);
      level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
            SoundEvents.f_12473_, SoundSource.NEUTRAL, 0.5F, 0.4F / (level.m_213780_().m_188501_() * 0.4F + 0.8F));
      if (!level.f_46443_) {
         PoisonBombEntity bomb = new PoisonBombEntity(level, player);
         // The bomb is given the thrown stack through m_37446_ before it is shot.
         bomb.m_37446_(itemstack);
         // 2.0F and 1.1F here differ from the senbons' 3.2F and 0.5F.
         bomb.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 2.0F, 1.1F);
         level.m_7967_(bomb);
      }
      player.m_36246_(Stats.f_12982_.m_12902_(this));
      // The stack is shrunk after the throw; when f_35937_ is set, it stays whole.
      if (!player.m_150110_().f_35937_) {
         itemstack.m_41774_(1);
      }
      return InteractionResultHolder.m_19092_(itemstack, level.m_5776_());
   }
}
