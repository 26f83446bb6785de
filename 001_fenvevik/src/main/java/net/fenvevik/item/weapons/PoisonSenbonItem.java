/*
 * A thrown item: each use plays a sound, spawns an EntityPoisonSenbon aimed along the player's
 * rotation when f_46443_ is false, records a stat, and takes one from the stack unless f_35937_ is
 * set.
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
import net.fenvevik.entity.jutsu.EntityPoisonSenbon;

public class PoisonSenbonItem extends Item {

   public PoisonSenbonItem() {
      super(new Item.Properties().m_41487_(16));
   }

   @Override
   public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
      ItemStack itemstack = player.m_21120_(hand);
      level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
            SoundEvents.f_12473_, SoundSource.NEUTRAL, 0.5F, 0.4F / (level.m_213780_().m_188501_() * 0.4F + 0.8F));
      if (!level.f_46443_) {
         EntityPoisonSenbon paper_senbon = new EntityPoisonSenbon(level, player);
         // The projectile uses 3.2F and 0.5F, the same values as the paper senbon.
         paper_senbon.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 3.2F, 0.5F);
         level.m_7967_(paper_senbon);
      }
      player.m_36246_(Stats.f_12982_.m_12902_(this));
      // When f_35937_ is set, the stack keeps its count, so the same stack can be thrown again and
      // again.
      if (!player.m_150110_().f_35937_) {
         itemstack.m_41774_(1);
      }
      return InteractionResultHolder.m_19092_(itemstack, level.m_5776_());
   }
}
