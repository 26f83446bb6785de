/*
 * Makes a throwable needle that stacks to 16. Each use plays a sound on both sides, spawns a
 * SenbonEntity aimed along the player's view on the server only, records a use stat, and removes
 * one needle unless the abilities flag is set.
 */
package net.fenvevik.item;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.custom.SenbonEntity;

public class SenbonItem extends Item {
	public SenbonItem() {
        super(new Item.Properties().m_41487_(16));
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level world, Player playerIn, InteractionHand handIn) {
		ItemStack itemstack = playerIn.m_21120_(handIn);
		// Pitch is 0.4 divided by (random * 0.4 + 0.8): a random value of 0 gives 0.5, and a value
		// near 1 gives about 0.33.
		world.m_6263_(null, playerIn.m_20185_(), playerIn.m_20186_(), playerIn.m_20189_(), SoundEvents.f_12473_, SoundSource.NEUTRAL, 0.5F, 0.4F / (world.m_213780_().m_188501_() * 0.4F + 0.8F));
		if (!world.f_46443_) {
			SenbonEntity entityarrow = new SenbonEntity(world, playerIn);
			// The zero offset keeps the angle as the view, 3.5 sets the speed and 0.2 sets the
			// random spread.
			entityarrow.m_37251_(playerIn, playerIn.m_146909_(), playerIn.m_146908_(), 0.0F, 3.5F, 0.2F);
			world.m_7967_(entityarrow);
		}
		playerIn.m_36246_(Stats.f_12982_.m_12902_(this));
		if (!playerIn.m_150110_().f_35937_) {
			// Consumption runs on both sides, so the client's hand count matches the server's
			// without waiting for a sync.
			itemstack.m_41774_(1);
		}

		return InteractionResultHolder.m_19092_(itemstack, world.m_5776_());
	}
}
