/*
 * A throwable item: using it plays a sound, spawns a Kunai3ProngEntity on the server, and takes
 * one from the stack unless the player's f_35937_ ability is set.
 */
package net.fenvevik.item.weapons;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.custom.Kunai3ProngEntity;

public class Kunai3ProngItem extends Item {
	public Kunai3ProngItem() {
		super(new Item.Properties().m_41487_(16));
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level worldIn, Player playerIn, InteractionHand handIn) {
		ItemStack itemstack = playerIn.m_21120_(handIn);
		worldIn.m_6263_(null, playerIn.m_20185_(), playerIn.m_20186_(), playerIn.m_20189_(),
				SoundEvents.f_12520_, SoundSource.NEUTRAL, 0.5F, 1.2F);
		// The entity is created only on the server; the sound above and the stack reduction below
		// run regardless of side.
		if(!worldIn.f_46443_) {

			Kunai3ProngEntity entity = new Kunai3ProngEntity(worldIn, playerIn);
			// This throw passes 2.5F and 1.1F, where KunaiItem passes 2.7F and 1.0F.
			entity.m_37251_(playerIn, playerIn.m_146909_(), playerIn.m_146908_(), 0.0F, 2.5F, 1.1F);
			worldIn.m_7967_(entity);
		}

		if (!playerIn.m_150110_().f_35937_) {
			itemstack.m_41774_(1);
		}

		return InteractionResultHolder.m_19092_(itemstack, worldIn.m_5776_());
	}
}
