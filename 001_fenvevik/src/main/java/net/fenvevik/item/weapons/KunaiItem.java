/*
 * A throwable kunai: using it plays a sound with a random pitch, spawns a KunaiEntity on the
 * server, records a use stat, and takes one from the stack unless the player's f_35937_ ability is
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
import net.fenvevik.entity.custom.KunaiEntity;

public class KunaiItem extends Item {
	public KunaiItem() {
		super(new Item.Properties().m_41487_(16));
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level worldIn, Player playerIn, InteractionHand handIn) {
		ItemStack itemstack = playerIn.m_21120_(handIn);
		// The pitch is 0.4F divided by (a random float times 0.4, plus 0.8). A random value of 0.5
		// gives 0.4 / 1.0 = 0.4.
		worldIn.m_6263_(null, playerIn.m_20185_(), playerIn.m_20186_(), playerIn.m_20189_(),
				SoundEvents.f_12473_, SoundSource.NEUTRAL, 0.5F, 0.4F / ((worldIn.m_213780_().m_188501_() * 0.4F) + 0.8F));

		if(!worldIn.f_46443_) {
			KunaiEntity entity = new KunaiEntity(worldIn, playerIn);
			entity.m_37251_(playerIn, playerIn.m_146909_(), playerIn.m_146908_(), 0.0F, 2.7F, 1.0F);
			worldIn.m_7967_(entity);
		}

		// The stat is recorded on both sides, before the stack is reduced.
		playerIn.m_36246_(Stats.f_12982_.m_12902_(this));

		if (!playerIn.m_150110_().f_35937_) {
			itemstack.m_41774_(1);
		}

		return InteractionResultHolder.m_19092_(itemstack, worldIn.m_5776_());
	}
}
