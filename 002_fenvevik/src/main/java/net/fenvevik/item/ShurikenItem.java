/*
 * Throwable item stacking to 16. Each use plays a throw sound, and when world.f_46443_ is false it
 * creates a ShurikenEntity launched from the player's rotation and adds it to the world, then
 * records a use stat and takes one from the stack.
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
import net.fenvevik.entity.custom.ShurikenEntity;

public class ShurikenItem extends Item {

	public ShurikenItem() {
		super(new Item.Properties().m_41487_(16));
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
		ItemStack itemstack = player.m_21120_(hand);
		// Pitch is 0.4/(0.4r+0.8) for the random float r from m_188501_, so r=0.5 gives
		// 0.4/1.0=0.4.
		world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12473_, SoundSource.NEUTRAL, 0.5F, 0.4F / (world.m_213780_().m_188501_() * 0.4F + 0.8F));
		if (!world.f_46443_) {
			ShurikenEntity shuriken = new ShurikenEntity(world, player);
			// After the two rotations come 0.0, then 2.6 and 0.8, which set launch speed and
			// spread.
			shuriken.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 2.6F, 0.8F);
			world.m_7967_(shuriken);
		}
		player.m_36246_(Stats.f_12982_.m_12902_(this));
		// The stack is left whole when the player's f_35937_ flag is set.
		if (!player.m_150110_().f_35937_) {
			itemstack.m_41774_(1);
		}
		return InteractionResultHolder.m_19092_(itemstack, world.m_5776_());
	}
}
